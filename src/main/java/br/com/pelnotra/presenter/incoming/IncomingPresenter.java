/*
 * Searches a clinic's incoming entries, either already received or still to receive, pages through
 * them, fetches the matching total and refunds payments. One filter map is shared by the search,
 * paging and total requests. init must run first, because it loads the current clinic and fills
 * that map with the current month. A flag picks the received or to-receive query. nextResults
 * passes true to queryCompleted, and next passes false.
 */
package br.com.pelnotra.presenter.incoming;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.domain.repository.remote.IncomingRemoteRepository;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.IncomingView;
import br.com.pelnotra.util.PelnoTraUtils;

import hugo.weaving.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class IncomingPresenter extends BasePresenter<IncomingView> {

    /**
     * Dates go out as UTC text with a numeric offset; for example, 0 ms prints as 1970-01-01
     * 00:00:00+0000.
     */
    private static final DateTimeFormatter DTF = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ").withZoneUTC();

    private boolean isTypeReceivedIncoming;
    private IncomingRemoteRepository repository;
    private PaymentRemoteRepository paymentRepository;
    private Clinic clinic;
    /**
     * Stays null until resetFilters runs, either directly or through init. next adds a page key to
     * it.
     */
    private Map<String, String> queryParams;

    private RepositoryListener<List<Incoming>> searchCallback = new RepositoryListener<List<Incoming>>() {
        @Override
        @DebugLog
        public void success(List<Incoming> result) {
            if (view != null) {
                view.hideLoading();
                view.queryCompleted(result, true);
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
     * A failed total only hides the total indicator, and no error text reaches the view.
     */
    private RepositoryListener<Incoming> totalCallback = new RepositoryListener<Incoming>() {
        @DebugLog
        @Override
        public void success(Incoming result) {
            if (view != null) {
                view.totalReceived(result);
                view.hideLoadingTotal();
            }
        }

        @DebugLog
        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoadingTotal();
            }
        }
    };

    private RepositoryListener<Void> refundCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if (view != null) view.itemRefunded();
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) view.refundError(exception.message);
        }
    };

    private RepositoryListener<List<Incoming>> searchCallbackNonRefresh = new RepositoryListener<List<Incoming>>() {
        @DebugLog
        @Override
        public void success(List<Incoming> result) {
            if (view != null) {
                view.hideLoading();
                view.queryCompleted(result, false);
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


    @Override
    public void init() {
        // Throwing here stops setup before resetFilters, so a presenter without a clinic never
        // gets a filter map.
        clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
        resetFilters();
    }

    public IncomingPresenter(IncomingView view) {
        super(view);
        repository = new IncomingRemoteRepository();
        paymentRepository = new PaymentRemoteRepository();
    }

    public void setType(boolean isReceived) {
        isTypeReceivedIncoming = isReceived;
    }

    /**
     * Defaults to the current UTC month. Start is day 1 at 00:00:00.000, and end is the last day
     * of the month at 23:59:59.999. Replacing the map also drops the page counter.

     * Unset filters are empty strings.
     */
    public void resetFilters() {
        DateTime startDate = DateTime.now(DateTimeZone.UTC).withDayOfMonth(1).withMillisOfDay(0);
        // dayOfMonth().withMaximumValue() gives 28, 29, 30 or 31 as the month requires; for
        // example, February of a leap year ends on the 29th.
        DateTime endDate = DateTime.now(DateTimeZone.UTC).dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();
        queryParams = new HashMap<>(8);
        queryParams.put("q", "");
        queryParams.put("start_date", DTF.print(startDate.getMillis()));
        queryParams.put("end_date", DTF.print(endDate.getMillis()));
        queryParams.put("dental_insurance_id", "");
        queryParams.put("payment_method_id", "");
    }

    /**
     * The live map is sent, so a page key left by next goes with the request until the filters are
     * reset.
     */
    public void nextResults() {
        if (view != null) {
            view.showLoading();
            if (isTypeReceivedIncoming) {
                repository.queryReceived(clinic.id, queryParams, searchCallback);
            } else {
                repository.queryToReceive(clinic.id, queryParams, searchCallback);
            }
        }
    }

    @DebugLog
    public void getTotal() {
        // Only the indicator needs the view. The request is sent even without one, and its
        // callback then does nothing.
        if (view != null) view.showLoadingTotal();
        if (isTypeReceivedIncoming) {
            repository.getTotalReceived(clinic.id, queryParams, totalCallback);
        } else {
            repository.getTotalToReceive(clinic.id, queryParams, totalCallback);
        }
    }

    /**
     * start_date and end_date must be boxed Long milliseconds: a missing key fails on unboxing and
     * any other type fails on the cast. A missing text key stores null. The page key is left
     * untouched.
     */
    public void setFilter(HashMap<String, Object> filter) {
        queryParams.put("q", (String) filter.get("q"));
        queryParams.put("start_date", DTF.print(((long) filter.get("start_date"))));
        queryParams.put("end_date", DTF.print(((long) filter.get("end_date"))));
        queryParams.put("dental_insurance_id", (String) filter.get("dental_insurance_id"));
        queryParams.put("payment_method_id", (String) filter.get("payment_method_id"));
    }

    public void refund(Incoming payment) {
        // The entry and its customer must be non-null, and an entry without a payment is skipped.
        // The payment is tagged with the entry id before the refund is sent.
        if (payment.payment != null) {
            payment.payment.creditId = payment.id;
            paymentRepository.refund(payment.customer.id, payment.payment, refundCallback);
        }
    }

    public void next() {
        String page = queryParams.get("page");
        if (page == null) {
            page = "1";
        }
        // Worked example: with no page key the map stores 2 and this request asks for page 2, and
        // the following call asks for 3. The live map is sent, so the increment has to happen
        // first.
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));

        if (isTypeReceivedIncoming) {
            repository.queryReceived(clinic.id, queryParams, searchCallbackNonRefresh);
        } else {
            repository.queryToReceive(clinic.id, queryParams, searchCallbackNonRefresh);
        }
        if (view != null) {
            view.showLoading();
        }
    }

}
