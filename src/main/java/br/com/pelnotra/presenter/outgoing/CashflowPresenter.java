/*
 * Queries cashflow items page by page with a mutable filter map that is sent with every request.
 * init calls resetFilters to cover the current UTC month; setFilter replaces search text, date
 * range and io from form data; nextResults reloads and next fetches the following page. The two
 * listeners differ only in the flag passed to queryCompleted: true for a reload, false for a page
 * from next. Both outcomes of either listener hide the loading indicator when a view is attached.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.domain.repository.remote.CashflowItemRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CashflowView;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class CashflowPresenter extends BasePresenter<CashflowView> {

    private CashflowItemRemoteRepository repository;
    /**
     * Request parameters shared by every query; rebuilt by resetFilters and updated in place by
     * setFilter and next, so init must have run before either of those or any query is made.
     */
    private Map<String, String> queryParams;
    /**
     * Formats epoch milliseconds in UTC as date, 'T', time and a numeric offset, which is always
     * +0000 here.
     */
    private static final DateTimeFormatter DTF = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").withZoneUTC();

    public CashflowPresenter(CashflowView view) {
        super(view);
        repository = new CashflowItemRemoteRepository();
    }

    @Override
    public void init() {
        resetFilters();
    }


    /**
     * Rebuilds the map, so any "page" value is dropped. Start is day 1 at 00:00:00 UTC. End is the
     * last millisecond of the current month's last day, e.g. 23:59:59.999 UTC on day 30 of a
     * 30-day month.

     */
    public void resetFilters() {
        DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        queryParams = new HashMap<>(8);
        queryParams.put("q", "");
        queryParams.put("start_date", DTF.print(startDate.getMillis()));
        queryParams.put("end_date", DTF.print(endDate.getMillis()));
        queryParams.put("io", "");
    }


    public void nextResults() {
        if (view != null) view.showLoading();
        // Sends the map as it stands, including any page number left by earlier next calls.
        repository.query(queryParams, searchCallback);
    }

    public void setFilter(HashMap<String, Object> data) {
        // q and io default to an empty string when absent; start_date and end_date must be Long
        // millisecond values, since the cast unboxes them for print. The page entry is left
        // untouched.
        queryParams.put("q", (String) ((data.get("q") == null) ? "" : data.get("q")));
        queryParams.put("start_date", DTF.print((Long) data.get("start_date")));
        queryParams.put("end_date", DTF.print((Long) data.get("end_date")));
        queryParams.put("io", (String) ((data.get("io") == null) ? "" : data.get("io")));
    }


    private RepositoryListener<List<CashflowItem>> searchCallback = new RepositoryListener<List<CashflowItem>>() {
        @Override
        @DebugLog
        public void success(List<CashflowItem> data) {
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

    private RepositoryListener<List<CashflowItem>> searchCallbackNonRefresh = new RepositoryListener<List<CashflowItem>>() {
        @Override
        @DebugLog
        public void success(List<CashflowItem> data) {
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
        // With no page entry the counter begins at "0", so the first call sends page 1 and the
        // following call page 2.
        String tempPage = queryParams.get("page");
        if (tempPage == null) tempPage = "0";
        queryParams.put("page", String.valueOf(Integer.valueOf(tempPage) + 1));
        repository.query(queryParams, searchCallbackNonRefresh);
        if (view != null) view.showLoading();
    }
}
