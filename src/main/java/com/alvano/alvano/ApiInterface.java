/*
 * Declares the Retrofit endpoints of the prediction server, resolved against the base URL of the
 * shared client. GET methods take a date, id or device string in their path and return lists, or a
 * MatchAdviceResponse, parsed by Gson; POST methods send their argument as a JSON body and return
 * a UserResult. Each method only builds a Call, which the caller must execute or enqueue.
 */
package com.alvano.alvano;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiInterface {

    @GET("match/{date}")
    Call<List<Match>> getAllMatch(@Path("date") String date);

    @GET("grille/{date}")
    Call<List<MatchGrille>> getGrille(@Path("date") String date);

    @GET("matchid/{id}")
    Call<List<Match>> getMatch(@Path("id") String id);

    @GET("comparateur/{date}")
    Call<List<Comparateur>> getComparateur(@Path("date") String date);

    @GET("inters")
    Call<List<Inters>> getInters();

    @GET("partners")
    Call<List<Partners>> getPartners();

    /**
     * The bilan screens pass the date formatted as month/day/year.
     */
    @GET("bilan/{date}")
    Call<List<Bilan>> getBilan(@Path("date") String date);

    @GET("bilannovip/{date}")
    Call<List<Bilan>> getBilanNoVip(@Path("date") String date);

    @GET("maj/{device}")
    Call<List<MAJ>> getDevice(@Path("device") String device);

    @GET("parilive")
    Call<List<PariLive>> getPariLive();

    @GET("matchAdviceVIP/{date}")
    Call<MatchAdviceResponse> getMatchAdviceVIP(@Path("date") String date);

    @GET("matchAdvice/{date}")
    Call<MatchAdviceResponse> getMatchAdvice(@Path("date") String date);


    @POST("conUser")
    Call <UserResult> connect(@Body User user);

    @POST("changePassword")
    Call <UserResult> changePassword(@Body ChangePassword changePassword);

    @POST("userSubscription")
    Call <UserResult> addUser(@Body User user);

    @POST("matchPlayed")
    Call <UserResult> matchPlayed(@Body MatchPlayedKey matchPlayedKey);


}
