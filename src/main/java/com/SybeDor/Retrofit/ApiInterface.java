/*
 * Retrofit turns this interface into a proxy, and each method builds a form-encoded POST to the
 * same relative path. The request line never differs between methods, so the server can tell
 * operations apart only by the fields placed in the map. Each method differs only in the Java type
 * Gson parses the reply into. A returned Call sends nothing until execute or enqueue is called,
 * and each Call can run once; clone it to retry.
 */
package com.SybeDor.Retrofit;

import com.SybeDor.Models.Model_API_Key;
import com.SybeDor.Models.Model_AboutUs;
import com.SybeDor.Models.Model_Contactus;
import com.SybeDor.Models.Model_Service;
import com.SybeDor.Models.Model_Success;
import com.SybeDor.Models.Model_Terms;
import com.SybeDor.Models.Model_User;
import com.SybeDor.Models.Model_Version;
import com.SybeDor.Models.Model_Wallet;
import com.SybeDor.Models.Model_Won_Ratio;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * FieldMap entries are URL-encoded as the form body. Retrofit throws IllegalArgumentException
     * if any key or value in the map is null.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_User> getLogin(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_User> getMnoLogin(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_User> getRegister(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_User> update_profile(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_User> ChngPwd(@FieldMap HashMap<String, String> param);

    /**
     * The reply is parsed into the general model. Which of its fields get filled depends on what
     * the field map asked for.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> get_data(@FieldMap HashMap<String, String> param);

    /**
     * Terms and privacy-policy replies share one response type, so they must return the same key
     * layout.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Terms> getTerms(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Contactus> get_contactus(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Terms> get_privacy_policy(@FieldMap HashMap<String, String> param);

    /**
     * This is the only endpoint parsed into the rate model. Its keys must match that class's field
     * names exactly.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Won_Ratio> get_game_rate(@FieldMap HashMap<String, String> param);

    /**
     * Market, digit, bid and wallet-list requests all come back as the general model, and the
     * caller reads whichever list the reply fills.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> getMarket(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> getDigit(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> sendFeedback(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> add_single_digit(@FieldMap HashMap<String, String> params);

    /**
     * This reply is parsed into a separate wallet type, unlike the wallet-history and
     * withdrawal-list calls below.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Wallet> getWalletBalance(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> get_WalletWithdralRequest(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> getWalletHistory(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Service> getService(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> addBank(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> del_bank(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_AboutUs> getAboutUs(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> addMoney(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> insert_withdrawl_req(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> delete_req(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Version> getVersion(@FieldMap HashMap<String, String> params);

    /**
     * Same path and reply type as addMoney. The two differ only in the fields the caller puts in
     * the map.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_Success> addMoney_UPI(@FieldMap HashMap<String, String> params);

    /**
     * The parameter name differs from the others, but it behaves the same: each entry becomes one
     * form field.
     */
    @FormUrlEncoded
    @POST("MATKA_APP_API_1.php/")
    Call<Model_API_Key> staticPagesApi(@FieldMap HashMap<String, String> mapObject);
}
