/*
 * Declares the GeoNames search request: GET searchJSON, with the query text, row limit and
 * username sent as query parameters.
 */
package com.torriza.gpsnavigation.geonames;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("searchJSON")
    Call<ApiResponse> getWord(
            @Query("q") String searchTxt,
            @Query("maxRows") String maxRows,
            @Query("username") String userName);

}
