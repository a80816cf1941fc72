/*
 * Renders an anamnese form as a list in which each entry is either a section header or a numbered
 * question. A question's radio buttons and comment field write straight into that entry's answer
 * object. Question numbers skip section headers, which are counted into the shared sectionsPassed
 * field by scanning the items before the bound position. Holders are marked non-recyclable after
 * each bind, so a holder carrying the listeners and validators that bindItem adds is not handed to
 * the pool for another item.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.AnamneseAnswer;
import br.com.pelnotra.domain.models.AnamneseQuestion;
import br.com.pelnotra.domain.models.AnamneseQuestionAndAnswer;
import br.com.pelnotra.ui.widgets.EmptyFieldValidator;

import butterknife.InjectView;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.List;

public class AnamneseFormAdapter extends BaseAdapter<AnamneseQuestionAndAnswer> {
    private Context context;
    /**
     * Scratch count of section headers that come before the row being bound. It is reset and
     * recomputed at the start of every bindItem, so its value only means something during a bind.
     */
    private Integer sectionsPassed = 0;

    public AnamneseFormAdapter(Context context) {
        this.context = context;
    }

    @Override protected int getLayoutForType(int type) {
        return R.layout.item_customer_anamnese_question;
    }

    @Override protected ViewHolder<AnamneseQuestionAndAnswer> onCreateViewHolder(View view) {
        return new ItemHolder(view, this);
    }

    @Override public void onBindViewHolder(ViewHolder<AnamneseQuestionAndAnswer> viewHolder, int position) {
        // Binds using the holder's current adapter position rather than the position argument.
        super.onBindViewHolder(viewHolder, viewHolder.getAdapterPosition());

        viewHolder.setIsRecyclable(false);
    }

    class ItemHolder extends ViewHolder<AnamneseQuestionAndAnswer> {
        @InjectView(R.id.txt_label) TextView txtQuestion;
        @InjectView(R.id.radio_group) RadioGroup radioGroup;
        @InjectView(R.id.linear_field_container) LinearLayout linearLayout;
        @InjectView(R.id.material_edit_comment) MaterialEditText materialEditText;
        @InjectView(R.id.r_button_confirm) RadioButton rButtonConfirm;
        @InjectView(R.id.r_button_negative) RadioButton rButtonNegative;
        @InjectView(R.id.linear_section) LinearLayout linearSection;
        @InjectView(R.id.linear_questions) LinearLayout linearQuestions;
        @InjectView(R.id.txt_title) TextView txtTitle;

        public ItemHolder(View itemView, BaseAdapter<AnamneseQuestionAndAnswer> adapter) {
            super(itemView, adapter);
        }

        @Override protected void bindItem(final AnamneseQuestionAndAnswer item, final int position) {
            sectionsPassed = 0;

            // Counts headers among items 0 to position-1. For items [section, q, q, section, q] at
            // position 4, two headers come before it, so the label number is 5 - 2 = 3.
            List<AnamneseQuestionAndAnswer> questions = getItems().subList(0, position);

            for (AnamneseQuestionAndAnswer currentItem : questions) {
                if (currentItem.question != null) {
                    if (currentItem.question.getSection()) {
                        sectionsPassed++;
                    }
                }
            }

            if (item.question != null) {
                if (item.question.getSection()) {
                    linearSection.setVisibility(View.VISIBLE);
                    linearQuestions.setVisibility(View.GONE);
                    txtTitle.setText(item.question.getTitle());
                } else {
                    linearSection.setVisibility(View.GONE);
                    linearQuestions.setVisibility(View.VISIBLE);

                    EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(context);

                    materialEditText.addValidator(emptyFieldValidator);

                    final AnamneseQuestion question = item.question;
                    final AnamneseAnswer answer = item.answer;

                    if (question != null) {
                        // Copies the anamnese and question ids into the answer so the answer
                        // object carries the keys of the question it belongs to.
                        answer.anamneseId = question.anamneseId;
                        answer.anamneseQuestionId = question.id;

                    } else {
                        answer.anamneseId = null;
                        answer.anamneseQuestionId = null;
                    }

                    // Positions are zero-based and headers are not numbered, hence the +1 minus
                    // the headers counted above.
                    Integer fixPosition = (position + 1) - sectionsPassed;

                    txtQuestion.setText(context.getString(R.string.anamnese_form_question_format, String.valueOf(fixPosition), question.question));

                    materialEditText.setTag(position);

                    // Every edit writes the full field text into answer.description, so the model
                    // holds what the field shows.
                    materialEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            answer.description = s.toString();
                        }
                    });

                    // The radio buttons store the choice as an integer in answer.answer: 0 for the
                    // confirm button and 1 for the negative one. This matches how populateFields
                    // and the alert list read the value back.
                    rButtonConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            answer.answer = 0; // true
                        }
                    });

                    rButtonNegative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            answer.answer = 1; // false
                        }
                    });

                    // Hides the input the question type does not use, then fills the fields from
                    // the answer. Because the watcher is already attached, the setText in
                    // populateFields passes through it and writes the shown text back into
                    // answer.description.
                    checkAndHideFields(question);

                    populateFields(answer);
                }
            } else {
                // Entries with no question still take a number and show the question block, with
                // empty label text and both inputs hidden by checkAndHideFields(null). The answer
                // must still be non-null, since its ids are written below.
                linearSection.setVisibility(View.GONE);
                linearQuestions.setVisibility(View.VISIBLE);

                EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(context);

                materialEditText.addValidator(emptyFieldValidator);

                final AnamneseQuestion question = item.question;
                final AnamneseAnswer answer = item.answer;

                if (question != null) {
                    answer.anamneseId = question.anamneseId;
                    answer.anamneseQuestionId = question.id;

                } else {
                    answer.anamneseId = null;
                    answer.anamneseQuestionId = null;
                }

                Integer fixPosition = (position + 1) - sectionsPassed;

                txtQuestion.setText(context.getString(R.string.anamnese_form_question_format, String.valueOf(fixPosition), question != null ? question.question : ""));

                materialEditText.setTag(position);

                materialEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        answer.description = s.toString();
                    }
                });

                rButtonConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answer.answer = 0; // true
                    }
                });

                rButtonNegative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        answer.answer = 1; // false
                    }
                });

                checkAndHideFields(question);

                populateFields(answer);
            }
        }

        /**
         * Restores saved state into the views. A null description shows an empty field, answer 0
         * checks the confirm button, any other non-null value checks the negative button, and a
         * null answer leaves both buttons as they were.
         */
        private void populateFields(AnamneseAnswer answer) {
            if (answer.description != null) {
                materialEditText.setText(answer.description);
            } else {
                materialEditText.setText("");
            }

            if (answer.answer != null) {
                if (answer.answer == 0) {
                    rButtonConfirm.setChecked(true);
                } else {
                    rButtonNegative.setChecked(true);
                }
            }
        }

        /**
         * Type 0 hides the comment container and leaves only the radio group, and type 1 hides the
         * radio group and leaves only the comment field. Other types keep both, and a null
         * question hides both. Nothing here sets a view back to visible.
         */
        private void checkAndHideFields(AnamneseQuestion question) {
            if (question == null) {
                linearLayout.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
            } else {
                switch (question.questionType) {
                    case 0:
                        linearLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        radioGroup.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
