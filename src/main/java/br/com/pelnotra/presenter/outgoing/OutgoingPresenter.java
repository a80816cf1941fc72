/*
 * Lists outgoing entries for the current clinic, paid or unpaid depending on a flag, page by page,
 * and fetches their total with the same filters. setType must precede init, because init calls
 * resetFilters, which writes the flag into the paid parameter, before loading the clinic; init
 * throws IllegalArgumentException when no clinic is selected. nextResults reloads, next fetches
 * the following page, getTotal asks for the summary and refund reverses an entry. All requests
 * share one filter map and the clinic id, and every listener checks the view for null before using
 * it.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.repository.remote.OutgoingRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.OutgoingView;
import br.com.pelnotra.util.PelnoTraUtils;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class OutgoingPresenter extends BasePresenter<OutgoingView> {

    private OutgoingRemoteRepository repository;
    /**
     * Filters sent with both list and total requests; replaced by resetFilters and edited in place
     * by setFilter and next.
     */
    private Map<String, String> queryParams;
    private static final DateTimeFormatter DTF = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZoneUTC();
    /**
     * Copied into the paid parameter as "true" or "false" whenever resetFilters or setFilter runs,
     * so a later setType call takes effect only after one of them.
     */
    private boolean isTypePaidOutgoing;
    private Clinic clinic;

    public OutgoingPresenter(OutgoingView view) {
        super(view);
        repository = new OutgoingRemoteRepository();
    }

    public void setType(boolean type) {
        this.isTypePaidOutgoing = type;
    }

    @Override
    public void init() {
        resetFilters();
        clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }


    /**
     * Rebuilds the map, dropping any page value. Start is day 1 at 00:00:00 UTC. End is the
     * month's last day at 23:59:59.999 UTC. grouped is always "false".

     */
    public void resetFilters() {
        DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        queryParams = new HashMap<>(8);
        queryParams.put("q", "");
        queryParams.put("start_date", DTF.print(startDate.getMillis()));
        queryParams.put("end_date", DTF.print(endDate.getMillis()));
        queryParams.put("chart_of_account_id", "");
        queryParams.put("paid", String.valueOf(isTypePaidOutgoing));
        queryParams.put("grouped", "false");
    }


    public void nextResults() {
        if (view != null) view.showLoading();
        // Needs init to have set clinic; any page entry left by next is sent too.
        repository.query(clinic.id, queryParams, searchCallback);
    }

    @DebugLog
    public void getTotal() {
        if (view != null) view.showLoadingTotal();
        // Sends the same filter map as the list query, page entry included, so the total follows
        // the current filters.
        repository.getTotal(clinic.id, queryParams, totalCallback);
    }

    public void setFilter(HashMap<String, Object> data) {
        queryParams.put("q", (String) ((data.get("q") == null) ? "" : data.get("q")));
        queryParams.put("start_date", DTF.print((Long) data.get("start_date")));
        queryParams.put("end_date", DTF.print((Long) data.get("end_date")));
        // chart_of_account_id falls back to an empty string like q; paid and grouped are rewritten
        // here rather than taken from data, so the form cannot change them.
        queryParams.put("chart_of_account_id", (String) ((data.get("chart_of_account_id") == null) ? "" : data.get("chart_of_account_id")));
        queryParams.put("paid", String.valueOf(isTypePaidOutgoing));
        queryParams.put("grouped", "false");
    }


    private RepositoryListener<List<Outgoing>> searchCallback = new RepositoryListener<List<Outgoing>>() {
        @Override
        @DebugLog
        public void success(List<Outgoing> data) {
            if (view != null) {
                view.hideLoading();
                view.queryCompleted(data, true);
            }
        }

        @DebugLog
        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.queryError(exception.toString());
                view.hideLoading();
            }
        }
    };

    /**
     * A failed total request only hides its indicator; totalReceived is not called and no error
     * reaches the view.
     */
    private RepositoryListener<Outgoing> totalCallback = new RepositoryListener<Outgoing>() {
        @Override
        @DebugLog
        public void success(Outgoing data) {
            if (view != null) {
                view.totalReceived(data);
                view.hideLoadingTotal();
            }
        }

        @Override
        @DebugLog
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoadingTotal();
            }
        }
    };

    public void refund(Outgoing outgoing) {
        repository.refund(clinic.id, outgoing.id, refundCallback);
    }

    private RepositoryListener<Void> refundCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void data) {
            if (view != null) {
                view.itemRefunded();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.refundError(exception.message);
            }
        }
    };

    /**
     * Same as searchCallback except that queryCompleted receives false, the value used for pages
     * fetched by next.
     */
    private RepositoryListener<List<Outgoing>> searchCallbackNonRefresh = new RepositoryListener<List<Outgoing>>() {
        @Override
        @DebugLog
        public void success(List<Outgoing> data) {
            if (view != null) {
                view.hideLoading();
                view.queryCompleted(data, false);
            }
        }

        @Override
        @DebugLog
        public void error(ApiException exception) {
            if (view != null) {
                view.queryError(exception.toString());
                view.hideLoading();
            }
        }
    };

    public void next() {
        String tempPage = queryParams.get("page");
        // Unlike the cashflow list, the counter starts at "1" here: with no page entry the first
        // call sends page 2, the second page 3.
        if (tempPage == null) tempPage = "1";
        queryParams.put("page", String.valueOf(Integer.valueOf(tempPage) + 1));
        repository.query(clinic.id, queryParams, searchCallbackNonRefresh);
        if (view != null) view.showLoading();
    }
}
