/*
 * Turns a treatment's flat lists of dental arcade entries and procedures into four quadrant
 * groups, each tooth carrying its own copies of the procedures that cover it, with image URLs, and
 * later draws those images. processTreatment runs the steps in a fixed order: sort the arcade
 * entries, fillArcade to group teeth by quadrant, fillProcedures to collect procedures whose tooth
 * range touches a grouped tooth, then createImages to attach copies built by buildImage. fillTeeth
 * reads the attached images and loads them into views. The static situations table is built lazily
 * on first use and shared by every later call.
 */
package br.com.pelnotra.ui;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.ProcedureImage;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.util.RotateProcedureTransformation;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OdontogramUtils {
    /**
     * Maps situation codes 0 to 3 to the folder names used in image URLs; stays null until
     * buildImage first needs it.
     */
    private static SparseArray<String> situations;

    /**
     * Icon types that select the URL template in buildImage; any other non-null type falls through
     * to the tooth-prefixed template.
     */
    private static final int ROTATE_ICON_TYPE = 1;
    private static final int NO_ROTATE_ICON_TYPE = 2;
    private static final int FACES_ICON_TYPE = 6;

    public static List<Quadrant> processTreatment(Treatment treatment) {
        // Sorts the treatment's own list in place by ascending position, so fillArcade copies
        // teeth into each quadrant in that order.
        Collections.sort(treatment.dentalArcade, new Comparator<DentalArcade>() {
            @Override
            public int compare(DentalArcade lhs, DentalArcade rhs) {
                return lhs.position < rhs.position ? -1 : 1;
            }
        });

        List<Quadrant> quadrants = new ArrayList<>();

        Quadrant first = new Quadrant(1);
        Quadrant second = new Quadrant(2);
        Quadrant third = new Quadrant(3);
        Quadrant fourth = new Quadrant(4);

        // arcade
        fillArcade(1, first, treatment);
        fillArcade(2, second, treatment);
        fillArcade(3, third, treatment);
        fillArcade(4, fourth, treatment);

        // procedures
        fillProcedures(first, treatment);
        fillProcedures(second, treatment);
        fillProcedures(third, treatment);
        fillProcedures(fourth, treatment);

        // procedure images
        createImages(first);
        createImages(second);
        createImages(third);
        createImages(fourth);

        // The result lists quadrants as 1, 2, 4, 3, so index 2 holds quadrant 4 and index 3 holds
        // quadrant 3.
        quadrants.add(first);
        quadrants.add(second);
        quadrants.add(fourth);
        quadrants.add(third);

        return quadrants;
    }

    /**
     * Cria url da imagem dos procedimentos realizados
     *
     * @param quadrant Quadrante a ser percorrido a arcada e verificado os procedimentos.
     */

    public static void createImages(Quadrant quadrant) {
        // For each tooth and each non-general procedure of the quadrant whose inclusive tooth
        // range contains that tooth, a separate copy from buildImage is appended to the tooth's
        // list, which is created on first use. Bounds are parsed again here without swapping, so
        // this relies on fillProcedures having already put them in ascending order and having left
        // out procedures whose bounds failed to parse.
        for (int j = 0; j < quadrant.arcade.size(); j++) {
            for (int i = 0; i < quadrant.procedures.size(); i++) {

                if (!quadrant.procedures.get(i).general) {
                    Integer start = Integer.valueOf(quadrant.procedures.get(i).teethStart);
                    Integer end = Integer.valueOf(quadrant.procedures.get(i).teethEnd);
                    Integer tooth = quadrant.arcade.get(j).tooth;

                    // Example: a range of 11 to 13 with teeth 11, 12 and 14 gives copies on 11 and
                    // 12 only; a tooth with no number gets none.
                    if (tooth != null && tooth >= start && tooth <= end) {
                        TreatmentProcedure procedure = buildImage(quadrant.procedures.get(i), quadrant.arcade.get(j));
                        if (quadrant.arcade.get(j).procedures == null) {
                            quadrant.arcade.get(j).procedures = new ArrayList<>();
                        }

                        quadrant.arcade.get(j).procedures.add(procedure);
                    }
                }

            }
        }
    }

    /**
     * Cria url da imagem dos procedimentos realizados
     *
     * @param original      Procedimento original do tratamento a ser inserido.
     * @param dentalArcade Arcaada dentaria.
     */

    public static TreatmentProcedure buildImage(TreatmentProcedure original, DentalArcade dentalArcade) {

        // Built lazily here because this method is the only reader of situations.
        if (situations == null) {
            createSituations();
        }

        TreatmentProcedure procedure;

        try {
            // The copy gets its own images list below, so the original shared by every tooth in
            // its range is left unchanged; if clone is refused, the copy constructor is used
            // instead.
            procedure = (TreatmentProcedure) original.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            procedure = new TreatmentProcedure(original);
        }

        // create list of images
        procedure.images = new ArrayList<>();

        String urlRoot = procedure.urlRoot;
        // Situation codes 0 to 3 map to folder names; the tooth becomes its decimal text, e.g. 21
        // gives "21".
        String situation = situations.get(procedure.situation);
        String tooth = String.valueOf(dentalArcade.tooth);

        // check if procedure has icon
        if (procedure.procedure != null && procedure.procedure.iconType != null) {

            if (procedure.procedure.iconType == FACES_ICON_TYPE) {

                // check if procedure has faces to handle it
                if (procedure.faces != null && !procedure.faces.isEmpty()) {
                    String url;
                    String procedure_type = "faces";
                    String toothType = dentalArcade.toothType;
                    // Any tooth type other than "D" is written as "P" in the file name.
                    if (!dentalArcade.toothType.equals("D")) {
                        toothType = "P";
                    }
                    String faceMaterial = String.valueOf(procedure.procedure.faceMaterial);
                    String face;

                    // create an image for each face
                    for (String faceCode : procedure.faces) {
                        // O and L are replaced by this tooth's occlusal and lingual values; any
                        // other face code goes into the file name as is.
                        switch (faceCode) {
                            case "O":
                                face = dentalArcade.occlusal;
                                break;
                            case "L":
                                face = dentalArcade.lingual;
                                break;
                            default:
                                face = faceCode;
                                break;
                        }

                        // Example: url root R/, situation 2, tooth type D, tooth 11, face material
                        // 3 and face M give R/faces/iniciados/D11_3_M.png; one image is added per
                        // face code.
                        url = "{{url_root}}{{procedure_type}}/{{situation}}/{{tooth_type}}{{tooth}}_{{face_material}}_{{face}}.png";
                        url = url
                                .replace("{{url_root}}", urlRoot)
                                .replace("{{procedure_type}}", procedure_type)
                                .replace("{{tooth}}", tooth)
                                .replace("{{situation}}", situation)
                                .replace("{{tooth_type}}", toothType)
                                .replace("{{face_material}}", faceMaterial)
                                .replace("{{face}}", face);

                        procedure.images.add(new ProcedureImage(url));
                    }

                }
            } else if (procedure.procedure.iconType == ROTATE_ICON_TYPE) {
                String url;
                // Only the second segment of the icon path is kept, e.g. icon a/b.png with
                // situation 2 gives R/rotativos/iniciados/b.png.
                String icon_name = procedure.procedure.icon.split("/")[1];
                String procedure_type = "rotativos";

                url = "{{url_root}}{{procedure_type}}/{{situation}}/{{icon_name}}";
                url = url
                        .replace("{{url_root}}", urlRoot)
                        .replace("{{procedure_type}}", procedure_type)
                        .replace("{{situation}}", situation)
                        .replace("{{icon_name}}", icon_name);

                // Rotating icons also carry the tooth's quadrant number into the image.
                procedure.images.add(new ProcedureImage(url, dentalArcade.quadrant));
            } else if (procedure.procedure.iconType == NO_ROTATE_ICON_TYPE) {
                String url;
                String icon_name = procedure.procedure.icon.split("/")[1];
                String procedure_type = "procedures";

                // Same as the rotating case, but under the procedures folder and without a
                // quadrant.
                url = "{{url_root}}{{procedure_type}}/{{situation}}/{{icon_name}}";
                url = url
                        .replace("{{url_root}}", urlRoot)
                        .replace("{{procedure_type}}", procedure_type)
                        .replace("{{situation}}", situation)
                        .replace("{{icon_name}}", icon_name);

                procedure.images.add(new ProcedureImage(url));
            } else {
                String url;
                String icon_name = procedure.procedure.icon.split("/")[1];
                String procedure_type = "procedures";

                // Any other icon type puts the tooth number before the icon name, e.g. tooth 36
                // and icon a/b.png give R/procedures/iniciados/36b.png.
                url = "{{url_root}}{{procedure_type}}/{{situation}}/{{tooth}}{{icon_name}}";
                url = url
                        .replace("{{url_root}}", urlRoot)
                        .replace("{{procedure_type}}", procedure_type)
                        .replace("{{situation}}", situation)
                        .replace("{{tooth}}", tooth)
                        .replace("{{icon_name}}", icon_name);

                procedure.images.add(new ProcedureImage(url));
            }
        }

        return procedure;

    }

    private static void createSituations() {
        situations = new SparseArray<>();
        situations.put(0, "arealizar");
        situations.put(1, "observados");
        situations.put(2, "iniciados");
        situations.put(3, "finalizados");
    }

    public static void fillProcedures(Quadrant quadrant, Treatment treatment) {
        // Adds each non-general procedure of the treatment once to the quadrant if its inclusive
        // tooth range contains at least one of the quadrant's teeth.
        for (int k = 0; k < treatment.procedures.size(); k++) {
            TreatmentProcedure procedure = treatment.procedures.get(k);
            // check if procedure has teeth and skip general procedures
            if (!procedure.general) {
                try {
                    Integer start = Integer.valueOf(procedure.teethStart);
                    Integer end = Integer.valueOf(procedure.teethEnd);
                    // swap if teethStart > teethEnd
                    if (start > end) {
                        Integer aux = start;
                        start = end;
                        end = aux;

                        procedure.teethStart = String.valueOf(start);
                        procedure.teethEnd = String.valueOf(end);
                    }

                    for (int i = 0; i < quadrant.arcade.size(); i++) {

                        if (quadrant.arcade.get(i).tooth >= start && quadrant.arcade.get(i).tooth <= end
                                && quadrant.procedures.indexOf(procedure) < 0) {
                            quadrant.procedures.add(procedure);
                        }
                    }

                } catch (Exception e) {
                    // Bounds that do not parse as integers end up here, so that procedure is
                    // skipped for this quadrant.
                    Log.d("FillProceduresError", "fillProcedures: ", e);
                }
            }
        }
    }

    public static void fillArcade(int position, Quadrant quadrant, Treatment treatment) {
        // Appends, in list order, every entry whose quadrant number equals position; calling it
        // twice for one quadrant adds the teeth twice.
        for (int i = 0; i < treatment.dentalArcade.size(); i++) {
            if (treatment.dentalArcade.get(i).quadrant == position) {
                quadrant.arcade.add(treatment.dentalArcade.get(i));
            }
        }
    }

    public static void fillTeeth(Context mContext, FrameLayout mImagesView,
                                 DentalArcade dentalArcade, ViewGroup.LayoutParams layoutParams, int index) {

        // procedures stays null for teeth that createImages matched to nothing.
        if (dentalArcade.procedures != null) {

            for (TreatmentProcedure procedure : dentalArcade.procedures) {

                for (ProcedureImage image : procedure.images) {

                    ImageView mImageView = new ImageView(mContext);

                    // Each image string gets an http: prefix before Picasso loads it
                    // asynchronously into the new view through a transformation built from that
                    // image.
                    Picasso.with(mContext).load("http:" + image.image).transform(new RotateProcedureTransformation(image)).into(mImageView);

                    // Every view goes to index + 1, pushing earlier ones up, so images A then B
                    // end in child order B, A after the view at index; index + 1 must not exceed
                    // the child count.
                    mImagesView.addView(mImageView, index + 1, layoutParams);

                }

            }

        }

    }

}
