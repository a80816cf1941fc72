/*
 * Loads and tracks the filters for a clinic's daily schedule screen and sends the schedule queries
 * that fill it. The constructor resolves the clinic and the stored configurations. init builds the
 * shared query map. One of the two loader methods fetches chairs or disciplines, dentists and
 * schedule situations on a background worker, then picks a selection and pushes the lists to the
 * view. The selection setters update the shared fields and query map and refresh the dentist list,
 * while reload turns the current dentist, chair or discipline and the date into request
 * parameters. The chosen chair and dentist are persisted in ClinicConfigurations, keyed by clinic
 * and e-mail.
 */
package br.com.pelnotra.presenter.schedule;

import android.content.Context;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.ClinicConfigurations;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.ChairRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DisciplineRemoteRepository;
import br.com.pelnotra.domain.repository.remote.ScheduleRemoteRepository;
import br.com.pelnotra.domain.repository.remote.ScheduleSituationRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ScheduleView;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

/**
 * The view field used throughout comes from BasePresenter; only loadSchedule checks it for null
 * before use.
 */
public class SchedulePresenter extends BasePresenter<ScheduleView> {

    /**
     * Captured once in init; queryDisciplinesAndDentists branches on this copy, while reload and
     * the selection helpers ask SchoolClinicUtils again each time.
     */
    private boolean isSchoolSubscribed;
    private final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * Shared request parameters, created only in init; reload, setQuery, setDiscipline, setChair
     * and the dentist refresh all write into this map, so init must run before any of them.
     */
    private Map<String, String> queryParams;
    /**
     * Starts as the current instant in UTC; setDate replaces it and both the start and end
     * parameters are printed from it, so each query covers a single day.
     */
    private DateTime date = DateTime.now(DateTimeZone.UTC);
    /**
     * Chairs and dentists hold the full fetched lists, while availableDentists and
     * availableDisciplines are what the view is offered, with "all" entries added in front.
     */
    private List<Chair> chairs;
    private List<Dentist> dentists;
    private List<Dentist> availableDentists;
    private List<Discipline> disciplines;
    private List<Discipline> availableDisciplines;
    private Chair chair;
    private List<ScheduleSituation> situations;
    /**
     * Shared by both reload branches; it hides the loading indicator before either handing the
     * schedules to the view or showing the error message.
     */
    private RepositoryListener<List<Schedule>> searchScheduleCallback = new RepositoryListener<List<Schedule>>() {
        @Override
        public void success(List<Schedule> schedules) {
            view.hideLoading();
            view.updateSchedules(schedules);
        }

        @Override
        public void error(ApiException e) {
            view.hideLoading();
            view.queryError(e.message);
        }
    };
    private ScheduleRemoteRepository repository;
    private DentistRemoteRepository dentistRepository;
    private ChairRemoteRepository chairRepository;
    private DisciplineRemoteRepository disciplineRepository;
    private ScheduleSituationRemoteRepository situationRepository;
    private Dentist dentist;
    private Discipline discipline;
    private final String currentEmail;
    private ClinicConfigurations configurations;
    private final Clinic clinic;
    /**
     * Placeholder entries whose id is -1; updateQueryParams sends an empty id for them, and reload
     * compares the discipline to fakeDiscipline by reference.
     */
    private Dentist fakeDentist;
    private Discipline fakeDiscipline;


    public SchedulePresenter(ScheduleView view) {
        super(view);
        repository = new ScheduleRemoteRepository();
        dentistRepository = new DentistRemoteRepository();
        chairRepository = new ChairRemoteRepository();
        disciplineRepository = new DisciplineRemoteRepository();
        situationRepository = new ScheduleSituationRemoteRepository();
        // The stored last e-mail is combined with the clinic as the key for the chair and dentist
        // saved in configurations.
        currentEmail = DowStorage.getInstance().getString("LastEmail");

        configurations = DowStorage.getInstance().get(ClinicConfigurations.CLASS_NAME, ClinicConfigurations.class);

        // The current clinic is preferred; if there is none, the first clinic in the stored
        // token's user is used, and construction fails below when both are missing.
        Clinic currentClinic = PelnoTraUtils.getCurrentClinic();
        if(currentClinic == null) {
            Token token = DowStorage.getInstance().get("Token", Token.class);
            if(token != null) {
                currentClinic = token.user.clinics.get(0);
            }
        } else {
            currentClinic = PelnoTraUtils.getCurrentClinic();
        }

        clinic = currentClinic;


        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }

    public void setDisciplines(List<Discipline> disciplines) {
        this.disciplines = disciplines;
    }

    public List<Chair> getChairs() {
        return chairs;
    }

    public void setChairs(List<Chair> chairs) {
        this.chairs = chairs;
    }

    public void setDentists(List<Dentist> dentists) {
        this.dentists = dentists;
    }

    /**
     * Lazily resolves the chair saved for this clinic and e-mail, reloading configurations from
     * storage if the field is still null; once set, the field is returned as is.
     */
    public Chair getChair() {
        if(this.chair == null) {
            if (configurations == null) {
                configurations = DowStorage.getInstance().get(ClinicConfigurations.CLASS_NAME, ClinicConfigurations.class);
            }

            this.chair = configurations.getChair(clinic, currentEmail);
        }
        return this.chair;
    }

    public Dentist getDentist() {
        return this.dentist;
    }

    /**
     * Falls back to the discipline held by PelnoTraUtils the first time, so a discipline chosen
     * earlier survives a new presenter.
     */
    public Discipline getDiscipline() {
        if(this.discipline == null) {
            this.discipline = PelnoTraUtils.getDiscipline();
        }
        return this.discipline;
    }

    @Override
    public void init() {
        // The ids start empty so a first query is unfiltered; start and end use the same
        // yyyy-MM-dd text, giving a one-day range.
        queryParams = new HashMap<>();
        queryParams.put("chair_id", "");
        queryParams.put("dentist_id", "");
        queryParams.put("start", DateTimeFormat.forPattern(DATE_PATTERN).print(date));
        queryParams.put("end", DateTimeFormat.forPattern(DATE_PATTERN).print(date));
        isSchoolSubscribed = SchoolClinicUtils.isSchoolSubscribed();
    }


    /**
     * Pushes the already chosen dentist and chair into the view after loading. When the chosen
     * dentist is the "all" entry, dentist_id is briefly "-1" until updateQueryParams in reload
     * rewrites it to an empty value.
     */
    private void initialDentistChairSelection() {
        getDentist();
        getChair();

        if(dentist != null) {
            queryParams.put("dentist_id", String.valueOf(dentist.id));
            view.dentistCompleted(null);
            view.setDentistText(dentist.name);

        }

        if(chair != null) {
            view.chairCompleted(null);
        }
    }

    private void initialDentistDisciplineSelection() {
        getDentist();
        getDiscipline();

        if(dentist != null) {
            queryParams.put("dentist_id", String.valueOf(dentist.id));
            view.setDentistText(dentist.name);
        }

        if(discipline!= null) {
            view.disciplineCompleted(null);
        }
    }

    public void queryChairsAndDentists(final Context context, final boolean isStudent) {
        // Network calls run in backgroundTask; the view is only touched in taskCompleted and
        // taskError.
        AsyncWorkers.run(AsyncWorkers.sLocalServiceWorker, new AsyncRunner() {

            @Override
            public Object backgroundTask() throws Exception {

                HashMap<String, String> params = new HashMap<>();
                HashMap<String, String> dentistParams = new HashMap<>();
                // Page counters start at 0 because each paging helper adds one before its first
                // request.
                params.put("page", String.valueOf(0));

                dentistParams.put("page", String.valueOf(0));

                chairs = queryChairs(params);

                PelnoTraUtils.setChairs(chairs);
                // A stored chair is kept only if the fetched list contains it, via equals;
                // otherwise the first chair becomes the selection and is saved for this clinic and
                // e-mail.
                if (chairs != null && !chairs.isEmpty()) {
                    chair = getChair();
                    if (chairs.indexOf(chair) < 0) {
                        chair = null;
                    }

                    if (chair == null) {
                        chair = chairs.get(0);
                        configurations.setChair(clinic, currentEmail, chair);
                    }
                }

                // Students get a one-element list holding their related dentist instead of the
                // paged clinic list.
                if (!isStudent) {
                    dentists = queryDentists(dentistParams);
                } else {
                    dentists = new ArrayList<>();
                    dentists.add(SchoolClinicUtils.checkRelatedDentist());
                }

                SearchEntity<ScheduleSituation> situation = situationRepository.query();

                // If the response or its results are null, situations keeps its previous value.
                if (situation != null && situation.results != null) {
                    situations = situation.results;
                }


                return null;
            }

            // Fetches every page recursively, sharing one params map so the counter keeps
            // advancing. With totalPages 3, it requests pages 1, 2 and 3 and stops when
            // currentPage reaches 3. A null response ends paging with what was gathered so far.
            private List<Chair> queryChairs(HashMap<String, String> params) {
                params.put("page", String.valueOf(Integer.valueOf(params.get("page")) + 1));
                SearchEntity<Chair> query = chairRepository.query(clinic.id, params);

                List<Chair> chairs = new ArrayList<>();
                if (query != null) {
                    chairs.addAll(query.results);
                    if (query.currentPage < query.totalPages) {
                        chairs.addAll(queryChairs(params));
                    }
                }

                return chairs;
            }

            private List<Dentist> queryDentists(HashMap<String, String> params) {
                params.put("page", String.valueOf(Integer.valueOf(params.get("page")) + 1));
                // The chair filter is sent empty so dentists are listed for the whole clinic.
                params.put("chair_id", "");

                SearchEntity<Dentist> query = dentistRepository.query(params);
                List<Dentist> dentists = new ArrayList<>();
                if (query != null) {
                    dentists.addAll(query.results);
                    if (query.currentPage < query.totalPages) {
                        dentists.addAll(queryDentists(params));
                    }
                }

                return dentists;
            }


            @Override
            public void taskCompleted(Object o) {

                // The fetched list is published and then used as availableDentists itself, so the
                // "all" entry added below also shows up in the list held by PelnoTraUtils.
                PelnoTraUtils.setDentists(dentists);
                availableDentists = dentists;

                // Dentists are only offered to the view when at least one chair exists; with no
                // chairs the view receives just the chair list.
                if (chairs != null && !chairs.isEmpty()) {
                    chair = getChair();
                    if (chairs.indexOf(chair) < 0) {
                        chair = null;
                    }

                    if (chair == null) {
                        chair = chairs.get(0);
                        configurations.setChair(clinic, currentEmail, chair);
                    }

                    // An id of -1 marks the "all dentists" entry
                    if(!SchoolClinicUtils.isUserStudent()) {
                        // The "all dentists" entry is inserted once at index 0; the id check keeps
                        // a repeated load from adding it twice. get(0) is read only when the
                        // dentist list is non-empty.
                        if (availableDentists.isEmpty() || !availableDentists.get(0).id.equals(-1)) {
                            fakeDentist = new Dentist();
                            fakeDentist.id = -1;
                            fakeDentist.name = context.getResources().getString(R.string.all_dentists);
                            availableDentists.add(0, fakeDentist);
                        }
                    }

                    // A stored dentist missing from the list is dropped, and the first entry
                    // replaces it. For non-students that entry is the "all dentists" placeholder,
                    // which setDentist then persists.
                    dentist = getDentist();
                    if (dentist != null && availableDentists.indexOf(dentist) < 0) {
                        dentist = null;
                    }

                    if (dentist == null) {
                        dentist = availableDentists.get(0);
                        setDentist(dentist);
                    }

                    view.dentistCompleted(availableDentists);
                    view.chairCompleted(chairs);
                } else {

                    view.chairCompleted(chairs);
                }

                // This check is made again here rather than through the field, and it decides
                // which initial-selection helper fills the view.
                if (SchoolClinicUtils.isSchoolSubscribed()) {
                    initialDentistDisciplineSelection();

                } else {
                    initialDentistChairSelection();

                }

                // Situations are handed to the view even if the fetch left them null.
                view.situationsCompleted(situations);
                PelnoTraUtils.setSituations(situations);

                view.loadingCompleted();
            }

            @Override
            public void taskError(Exception e) {
                view.queryChairsAndDentistsError(e.getMessage());
            }
        });
    }

    public void queryDisciplinesAndDentists(final Context context, final boolean isStudent) {

        AsyncWorkers.run(AsyncWorkers.sLocalServiceWorker, new AsyncRunner() {

            @Override
            public Object backgroundTask() throws Exception {

                HashMap<String, String> params = new HashMap<>();
                HashMap<String, String> dentistParams = new HashMap<>();
                params.put("page", String.valueOf(0));

                dentistParams.put("page", String.valueOf(0));

                // Disciplines arrive in one request; the page counter is advanced, but it is not
                // passed to the repository.
                disciplines = queryDisciplines(params);

                PelnoTraUtils.setDisciplines(disciplines);

                if (disciplines != null && !disciplines.isEmpty()) {
                    discipline = getDiscipline();
                    if (disciplines.indexOf(discipline) < 0) {
                        discipline = null;
                    }

                    // The fallback discipline chosen here is not persisted; taskCompleted repeats
                    // the choice and saves it through PelnoTraUtils.
                    if (discipline == null) {
                        discipline = disciplines.get(0);
                    }
                }

                if (!isStudent) {
                    dentists = queryDentists(dentistParams);
                } else {
                    dentists = new ArrayList<>();
                    dentists.add(SchoolClinicUtils.checkRelatedDentist());
                }

                SearchEntity<ScheduleSituation> situation = situationRepository.query();

                if (situation != null && situation.results != null) {
                    situations = situation.results;
                }

                return null;
            }

            private List<Discipline> queryDisciplines(HashMap<String, String> params) {
                params.put("page", String.valueOf(Integer.valueOf(params.get("page")) + 1));
                List<Discipline> query = disciplineRepository.query();

                List<Discipline> disciplines = new ArrayList<>();
                if (query != null) {
                    disciplines = query;
                }

                return disciplines;
            }

            private List<Dentist> queryDentists(HashMap<String, String> params) {
                params.put("page", String.valueOf(Integer.valueOf(params.get("page")) + 1));
                params.put("chair_id", "");

                SearchEntity<Dentist> query = dentistRepository.query(params);
                List<Dentist> dentists = new ArrayList<>();
                if (query != null) {
                    dentists.addAll(query.results);
                    if (query.currentPage < query.totalPages) {
                        dentists.addAll(queryDentists(params));
                    }
                }

                return dentists;
            }


            @Override
            public void taskCompleted(Object o) {

                PelnoTraUtils.setDentists(dentists);
                availableDentists = dentists;

                // This branch follows the flag captured in init, while the helper called further
                // down asks SchoolClinicUtils again.
                if (isSchoolSubscribed) {
                    PelnoTraUtils.setDisciplines(disciplines);

                    // A separate copy is built so that the "all disciplines" entry goes only into
                    // availableDisciplines; the view's disciplineCompleted gets the list without
                    // it, while getDisciplines returns the copy.
                    availableDisciplines = new ArrayList<>();
                    for (Discipline d : disciplines) {
                        availableDisciplines.add(d);
                    }

                    if (disciplines != null && !disciplines.isEmpty()) {
                        discipline = getDiscipline();
                        if (disciplines.indexOf(discipline) < 0) {
                            discipline = null;
                        }

                        if (discipline == null) {
                            discipline = disciplines.get(0);
                            PelnoTraUtils.setDiscipline(discipline);

                        }

                        // Unlike the chair loader, this inserts the "all dentists" entry without
                        // first checking whether it is already at index 0.
                        if(!SchoolClinicUtils.isUserStudent()) {
                            fakeDentist = new Dentist();
                            fakeDentist.id = -1;
                            fakeDentist.name = context.getResources().getString(R.string.all_dentists);
                            availableDentists.add(0, fakeDentist);
                        }

                        if(availableDisciplines == null || !availableDisciplines.get(0).id.equals(-1)) {
                            fakeDiscipline = new Discipline();
                            fakeDiscipline.id = -1;
                            fakeDiscipline.name = context.getResources().getString(R.string.all_disciplines);
                            availableDisciplines.add(0,fakeDiscipline);
                        }

                        dentist = getDentist();
                        discipline = getDiscipline();

                        if (dentist != null && availableDentists.indexOf(dentist) < 0) {
                            dentist = null;
                        }

                        if (dentist == null) {
                            dentist = availableDentists.get(0);
                            setDentist(dentist);
                        }

                        view.dentistCompleted(availableDentists);
                        view.disciplineCompleted(disciplines);
                    } else {
                        view.disciplineCompleted(disciplines);
                    }

                } else {

                    // Without a school subscription this path reuses the chairs field, so it only
                    // offers dentists if chairs were already loaded by queryChairsAndDentists or
                    // setChairs.
                    if (chairs != null && !chairs.isEmpty()) {
                        chair = getChair();
                        if (chairs.indexOf(chair) < 0) {
                            chair = null;
                        }

                        if (chair == null) {
                            chair = chairs.get(0);
                            configurations.setChair(clinic, currentEmail, chair);
                        }

                        dentist = getDentist();
                        if (dentist != null && availableDentists.indexOf(dentist) < 0) {
                            dentist = null;
                        }

                        if (dentist == null) {
                            dentist = availableDentists.get(0);
                            setDentist(dentist);
                        }

                        view.dentistCompleted(availableDentists);
                        view.chairCompleted(chairs);
                    } else {

                        view.chairCompleted(chairs);
                    }
                }


                if (SchoolClinicUtils.isSchoolSubscribed()) {
                    initialDentistDisciplineSelection();

                } else {
                    initialDentistChairSelection();

                }

                view.situationsCompleted(situations);
                PelnoTraUtils.setSituations(situations);

                view.loadingCompleted();
            }

            @Override
            public void taskError(Exception e) {
                view.queryChairsAndDentistsError(e.getMessage());
            }
        });
    }

    /**
     * Shows loading, rebuilds the dentist, discipline and date parameters, then picks the
     * endpoint; the results come back through searchScheduleCallback.
     */
    public void reload() {
        view.showLoading();
        updateQueryParams();

        if (SchoolClinicUtils.isSchoolSubscribed()) {
            // A real discipline uses the discipline-specific endpoint, while a null or placeholder
            // discipline falls back to the general clinic query.
            if(discipline != null && discipline != fakeDiscipline) {
                repository.queryByDiscipline(clinic.id, discipline.id, queryParams, searchScheduleCallback);
            } else {
                repository.query(clinic.id, queryParams, searchScheduleCallback);
            }
        } else {
            // chair_id is overwritten only when a chair exists, so otherwise the last value in the
            // map is sent.
            if(chair != null) {
                queryParams.put("chair_id", String.valueOf(chair.id));
            }
            repository.query(clinic.id, queryParams, searchScheduleCallback);
        }

    }

    /**
     * A null dentist or id -1 clears dentist_id, and discipline_id is filled only for a subscribed
     * school with a real discipline. Start and end print the same local date, so a query always
     * spans one day.
     */
    private void updateQueryParams() {
        if(dentist != null && !dentist.id.equals(-1)) {
            queryParams.put("dentist_id", String.valueOf(dentist.id));
        } else {
            queryParams.put("dentist_id", "");
        }

        if(SchoolClinicUtils.isSchoolSubscribed() && discipline != null && discipline.id != -1) {
            queryParams.put("discipline_id", String.valueOf(discipline.id));
        } else {
            queryParams.put("discipline_id", "");
        }

        queryParams.put("start", DateTimeFormat.forPattern(DATE_PATTERN).print(date.toLocalDate()));
        queryParams.put("end", DateTimeFormat.forPattern(DATE_PATTERN).print(date.toLocalDate()));
    }

    /**
     * Persists the choice for this clinic and e-mail, so getChair-style lookups on the next load
     * can restore it.
     */
    public void setDentist(Dentist dentist) {
        this.dentist = dentist;
        configurations.setDentist(clinic, currentEmail, dentist);
    }

    /**
     * A different discipline (compared by reference) clears the dentist for non-students, and the
     * return value tells the caller whether that happened. Students keep their dentist, and the
     * list is then rebuilt from the loaded dentists.
     */
    public boolean setDiscipline(Discipline discipline) {
        boolean resetDentist = false;
        if (this.discipline != discipline && !SchoolClinicUtils.isUserStudent()) {
            resetDentist = true;
            this.dentist = null;
            queryParams.put("dentist_id", "");
        }

        this.discipline = discipline;
        PelnoTraUtils.setDiscipline(this.discipline);

        if (SchoolClinicUtils.isUserStudent()) {
            processStudent();
        } else {
            processAvailableDentists();
        }

        return resetDentist;
    }

    /**
     * The same as setDiscipline, but a changed chair clears the dentist for students too; the new
     * chair is saved for this clinic and e-mail before the dentist list is refreshed.
     */
    public boolean setChair(Chair chair) {
        boolean resetDentist = false;
        if (this.chair != chair) {
            resetDentist = true;
            this.dentist = null;
            queryParams.put("dentist_id", "");
        }

        this.chair = chair;
        configurations.setChair(clinic, currentEmail, this.chair);

        if(SchoolClinicUtils.isUserStudent()) {
            processStudent();
        } else {
            processAvailableDentists();
        }

        return resetDentist;
    }

    /**
     * Depends on dentists having been loaded, where for a student the first element is the related
     * dentist.
     */
    private void processStudent() {
        availableDentists = new ArrayList<>();
        availableDentists.add(dentists.get(0));
        view.dentistCompleted(availableDentists);
    }

    /**
     * Requests dentists with no parameters and one page only, puts the "all dentists" placeholder
     * in front, and drops the current dentist if the new list does not contain it by equals.
     */
    private void processAvailableDentists() {
        Map<String, String> dentistParams = new HashMap<>();
        dentistRepository.query(dentistParams, new RepositoryListener<SearchEntity<Dentist>>() {
            @Override
            public void success(SearchEntity<Dentist> dentistSearchEntity) {
                availableDentists = dentistSearchEntity.results;
                availableDentists.add(0, fakeDentist);
                if (!availableDentists.contains(dentist)) {
                    dentist = null;
                    queryParams.put("dentist_id", "");
                }
                view.dentistCompleted(availableDentists);
            }

            @Override
            public void error(ApiException e) {
                view.queryError("Erro ao recuperar dentistas");
            }
        });
    }

    /**
     * Returns the list offered to the view, including any placeholder entry, not the raw fetched
     * dentists.
     */
    public List<Dentist> getDentists() {
        return availableDentists;
    }

    public List<Discipline> getDisciplines() {
        return availableDisciplines;
    }

    /**
     * The search text stays in the map until it is replaced, and it applies from the next reload.
     */
    public void setQuery(String query) {
        queryParams.put("q", query);
    }

    /**
     * On success the view receives the same schedule object that was sent, not a value read back
     * from the server.
     */
    public void updateScheduleSituation(final Schedule schedule) {
        repository.update(clinic.id, schedule, new RepositoryListener<Void>() {
            @Override
            public void success(Void aVoid) {
                view.situationUpdated(schedule);
            }

            @Override
            public void error(ApiException e) {
                view.situationUpdateError();
            }

        }
        );
    }

    /**
     * Only rebuilds the parameters; no query is sent until reload is called.
     */
    public void setDate(DateTime date) {
        this.date = date;
        updateQueryParams();
    }

    /**
     * The fetched schedule is not handed on; on success the view gets the original item and the
     * class it was given, so the caller can open that screen.
     */
    public void loadSchedule(final Schedule item, final Class clazz) {
        repository.findOne(clinic.id, item.id, new RepositoryListener<Schedule>() {
            @Override
            public void success(Schedule schedule) {
                if (view != null) {
                    view.onScheduleLoadFinished(item, clazz);
                }
            }

            @Override
            public void error(ApiException e) {
                if (view != null) {
                    view.onScheduleLoadError();
                }
            }
        });
    }
}
