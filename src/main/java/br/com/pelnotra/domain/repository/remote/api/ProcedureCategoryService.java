/*
 * Declares the Retrofit call that lists the procedure categories of one dental insurance. The
 * insurance id fills the path segment, each params entry is sent as a query parameter, and the
 * parsed SearchEntity page arrives through the callback.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.domain.models.SearchEntity;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ProcedureCategoryService {

    @GET("/dental_insurances/{dental_insurance_id}/categories")
    void query(@Path("dental_insurance_id") Integer dentalInsuranceId, @QueryMap Map<String, String> params,
               Callback<SearchEntity<ProcedureCategory>> callback);

}
