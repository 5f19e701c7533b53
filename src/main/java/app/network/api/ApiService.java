/*
 * Declares the app's backend HTTP API as a Retrofit interface. Each abstract method stands for one
 * endpoint, resolved against the base URL that Retrofit is built with, and returns an unexecuted
 * Call that the caller runs with execute or enqueue. The phone and email sign-ins take two calls:
 * the first posts the identifier to an .../otp path and gets back Exists, and the second posts the
 * same identifier again with the otp field. JSON replies come wrapped in Wrappers.Single or
 * Wrappers.Paginated, while endpoints whose reply is not parsed return a raw ResponseBody.
 * blockThread is the only method with a body, and it picks between two other endpoints based on
 * the thread's user state.
 */
package app.network.api;

import com.allaza.selsarex.data.models.Advertisement;
import com.allaza.selsarex.data.models.Article;
import com.allaza.selsarex.data.models.ArticleSection;
import com.allaza.selsarex.data.models.Balance;
import com.allaza.selsarex.data.models.Challenge;
import com.allaza.selsarex.data.models.Clip;
import com.allaza.selsarex.data.models.ClipSection;
import com.allaza.selsarex.data.models.Comment;
import com.allaza.selsarex.data.models.Credit;
import com.allaza.selsarex.data.models.Exists;
import com.allaza.selsarex.data.models.Gift;
import com.allaza.selsarex.data.models.Hashtag;
import com.allaza.selsarex.data.models.Item;
import com.allaza.selsarex.data.models.Message;
import com.allaza.selsarex.data.models.Notification;
import com.allaza.selsarex.data.models.Promotion;
import com.allaza.selsarex.data.models.Redemption;
import com.allaza.selsarex.data.models.Redirect;
import com.allaza.selsarex.data.models.Song;
import com.allaza.selsarex.data.models.SongSection;
import com.allaza.selsarex.data.models.Sticker;
import com.allaza.selsarex.data.models.StickerSection;
import com.allaza.selsarex.data.models.Token;
import com.allaza.selsarex.data.models.UnreadNotifications;
import com.allaza.selsarex.data.models.User;
import com.allaza.selsarex.data.models.Wrappers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation as a proxy, so the annotations are the whole behaviour. Each
 * returned Call can run only once, so a retry needs clone() or a fresh method call.
 */
public interface ApiService {

    /**
     * The token goes in a form-encoded body, and a null referrerId is left out of the body rather
     * than sent empty; the other login methods handle it the same way.
     */
    @FormUrlEncoded
    @POST("login/firebase")
    @Headers("Accept: application/json")
    Call<Token> loginWithFirebase(
            @Field("token") String firebaseToken,
            @Field("referrer") String referrerId
    );

    /**
     * Sends the first step of phone login; loginWithPhone must later send the same cc and phone
     * together with the received otp.
     */
    @FormUrlEncoded
    @POST("login/phone/otp")
    @Headers("Accept: application/json")
    Call<Exists> requestPhoneOtp(
            @Field("cc") String countryCode,
            @Field("phone") String phoneNumber
    );

    /**
     * Trades the OTP for a Token. A null name or referrer drops that field, so returning users can
     * leave name out.
     */
    @FormUrlEncoded
    @POST("login/phone")
    @Headers("Accept: application/json")
    Call<Token> loginWithPhone(
            @Field("cc") String countryCode,
            @Field("phone") String phoneNumber,
            @Field("otp") String otpCode,
            @Field("name") String name,
            @Field("referrer") String referrerId
    );

    @FormUrlEncoded
    @POST("login/google")
    @Headers("Accept: application/json")
    Call<Token> loginWithGoogle(
            @Field("token") String googleToken,
            @Field("referrer") String referrerId
    );

    @FormUrlEncoded
    @POST("login/facebook")
    @Headers("Accept: application/json")
    Call<Token> loginWithFacebook(
            @Field("token") String facebookToken,
            @Field("referrer") String referrerId
    );

    /**
     * Posts to the email OTP path but returns Exists, in the same way requestPhoneOtp does for
     * phones; loginWithEmail then sends the matching email with the otp.
     */
    @FormUrlEncoded
    @POST("login/email/otp")
    @Headers("Accept: application/json")
    Call<Exists> checkEmailExists(
            @Field("email") String email
    );

    /**
     * Second step of email login; its null-field handling matches loginWithPhone.
     */
    @FormUrlEncoded
    @POST("login/email")
    @Headers("Accept: application/json")
    Call<Token> loginWithEmail(
            @Field("email") String email,
            @Field("otp") String otpCode,
            @Field("name") String name,
            @Field("referrer") String referrerId
    );

    /**
     * Loads the signed-in user; the server must identify who that is from the request, because
     * nothing here carries an id.
     */
    @GET("profile")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<User>> getProfile();

    /**
     * Each RequestBody becomes a form-data part named by its annotation, and a null part is
     * skipped, so leaving photo null keeps the current photo out of the request. The settings map
     * adds one part per entry but must not itself be null, or Retrofit throws
     * IllegalArgumentException.
     */
    @POST("profile")
    @Multipart
    @Headers("Accept: application/json")
    Call<ResponseBody> updateProfile(
            @Part MultipartBody.Part photo,
            @Part("username") RequestBody username,
            @Part("bio") RequestBody bio,
            @Part("name") RequestBody name,
            @Part("email") RequestBody email,
            @Part("phone") RequestBody phone,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude,
            @PartMap Map<String, RequestBody> settings
    );

    /**
     * Returns the unparsed body; whoever reads a ResponseBody must close it to free the
     * connection, which goes for every ResponseBody method here.
     */
    @DELETE("profile/photo")
    Call<ResponseBody> deleteProfilePhoto();

    @DELETE("profile")
    Call<ResponseBody> deleteProfile();

    /**
     * Pages by a cursor value instead of a page number. Because after is a primitive it is always
     * sent, so a first request goes out as after=0.
     */
    @GET("promotions")
    Call<Wrappers.Paginated<Promotion>> getPromotions(
            @Query("after") long after
    );

    /**
     * The primitive page is always part of the URL; page 2 becomes advertisements?page=2.
     */
    @GET("advertisements")
    Call<Wrappers.Paginated<Advertisement>> getAdvertisements(
            @Query("page") int page
    );

    /**
     * A null query or sectionIds leaves out q or sections[], while page is always sent; the song,
     * article and section searches below follow the same rule.
     */
    @GET("stickers")
    Call<Wrappers.Paginated<Sticker>> searchStickers(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sectionIds,
            @Query("page") int page
    );

    @GET("stickers/sections")
    Call<Wrappers.Paginated<StickerSection>> searchStickerSections(
            @Query("q") String query,
            @Query("page") int page
    );

    @GET("songs")
    Call<Wrappers.Paginated<Song>> searchSongs(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sectionIds,
            @Query("page") int page
    );

    @GET("songs/sections")
    Call<Wrappers.Paginated<SongSection>> searchSongSections(
            @Query("q") String query,
            @Query("page") int page
    );

    @GET("songs/{id}")
    Call<Wrappers.Single<Song>> getSong(
            @Path("id") int id
    );

    @GET("hashtags")
    Call<Wrappers.Paginated<Hashtag>> searchHashtags(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Only page is sent, so the list is scoped to the caller on the server side.
     */
    @GET("notifications")
    Call<Wrappers.Paginated<Notification>> getNotifications(
            @Query("page") int page
    );

    @GET("notifications/unread")
    Call<UnreadNotifications> getUnreadNotifications();

    /**
     * The id is a String path segment, unlike the int ids elsewhere, and the reply is left
     * unparsed.
     */
    @GET("notifications/{id}")
    Call<ResponseBody> getNotification(
            @Path("id") String id
    );

    @DELETE("notifications/{id}")
    Call<ResponseBody> deleteNotification(
            @Path("id") String id
    );

    /**
     * subjectType and subjectId together name the reported item; a null reason or message drops
     * that field.
     */
    @FormUrlEncoded
    @POST("reports")
    @Headers("Accept: application/json")
    Call<ResponseBody> reportSubject(
            @Field("subject_type") String subjectType,
            @Field("subject_id") long subjectId,
            @Field("reason") String reason,
            @Field("message") String message
    );

    /**
     * Registers this install for push. The id that updateDevice expects is not parsed here,
     * because the reply is a raw body.
     */
    @FormUrlEncoded
    @POST("devices")
    @Headers("Accept: application/json")
    Call<ResponseBody> registerDevice(
            @Field("platform") String platform,
            @Field("push_service") String pushService,
            @Field("push_token") String pushToken
    );

    /**
     * Only push_token is sent, so a refreshed push token can be swapped without registering again.
     */
    @FormUrlEncoded
    @PUT("devices/{id}")
    @Headers("Accept: application/json")
    Call<ResponseBody> updateDevice(
            @Path("id") int id,
            @Field("push_token") String pushToken
    );

    /**
     * Posts the other user's id and returns the thread as a Single.
     */
    @FormUrlEncoded
    @POST("threads")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<com.allaza.selsarex.data.models.Thread>> createThread(
            @Field("user") int userId
    );

    @GET("threads")
    Call<Wrappers.Paginated<com.allaza.selsarex.data.models.Thread>> getThreads(
            @Query("page") int page
    );

    @GET("threads/{id}")
    Call<Wrappers.Single<com.allaza.selsarex.data.models.Thread>> getThread(
            @Path("id") int id
    );

    /**
     * The thread id fills the path and the text goes as the body field; the stored Message comes
     * back as a Single.
     */
    @FormUrlEncoded
    @POST("threads/{thread}/messages")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Message>> sendMessage(
            @Path("thread") int threadId,
            @Field("body") String body
    );

    @GET("threads/{thread}/messages")
    Call<Wrappers.Paginated<Message>> getMessages(
            @Path("thread") int threadId,
            @Query("page") int page
    );

    /**
     * Unlike most deletes this one parses its reply into Wrappers.Empty, so an unexpected body
     * makes the converter fail the call.
     */
    @DELETE("threads/{thread}/messages/{message}")
    Call<Wrappers.Empty> deleteMessage(
            @Path("thread") int threadId,
            @Path("message") int messageId
    );

    @GET("articles/sections")
    Call<Wrappers.Paginated<ArticleSection>> searchArticleSections(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Like the other searches, but count is a primitive and is always sent, so 0 goes out as
     * count=0.
     */
    @GET("articles")
    Call<Wrappers.Paginated<Article>> searchArticles(
            @Query("q") String query,
            @Query("sections[]") Iterable<Integer> sectionIds,
            @Query("page") int page,
            @Query("count") int count
    );

    @GET("clips/sections")
    Call<Wrappers.Paginated<ClipSection>> searchClipSections(
            @Query("q") String query,
            @Query("page") int page
    );

    /**
     * Every filter is a boxed type so that passing null drops that query parameter entirely; a
     * primitive would always be sent. For an Iterable, Retrofit adds one repeated parameter per
     * element, so sectionIds [3, 7] become sections[]=3&sections[]=7.
     */
    @GET("clips")
    Call<Wrappers.Paginated<Clip>> getClips(
            @Query("mine") Boolean mine,
            @Query("q") String query,
            @Query("liked") Boolean liked,
            @Query("saved") Boolean saved,
            @Query("following") Boolean following,
            @Query("user") Integer userId,
            @Query("song") Integer songId,
            @Query("languages[]") Iterable<String> languageCodes,
            @Query("sections[]") Iterable<Integer> sectionIds,
            @Query("hashtags") Iterable<String> hashtags,
            @Query("seed") Integer seed,
            @Query("seen") Long seen,
            @Query("first") Integer first,
            @Query("before") Integer before,
            @Query("after") Integer after,
            @Query("page") Integer page,
            @Query("count") Integer count
    );

    /**
     * Takes no page parameter, so only the first page the server returns can be fetched.
     */
    @GET("challenges")
    Call<Wrappers.Paginated<Challenge>> getChallenges();

    @GET("users")
    Call<Wrappers.Paginated<User>> searchUsers(
            @Query("q") String query,
            @Query("page") int page
    );

    @GET("suggestions")
    Call<Wrappers.Paginated<User>> getSuggestedUsers(
            @Query("page") int page
    );

    @GET("users/{id}")
    Call<Wrappers.Single<User>> getUser(
            @Path("id") int id
    );

    /**
     * The username is percent-encoded into the path segment before the request is built.
     */
    @GET("users/{username}/find")
    Call<Wrappers.Single<User>> findUser(
            @Path("username") String username
    );

    /**
     * Block and unblock share one path and differ only by POST versus DELETE.
     */
    @POST("users/{id}/blocked")
    Call<ResponseBody> blockUser(
            @Path("id") int userId
    );

    @DELETE("users/{id}/blocked")
    Call<ResponseBody> unblockUser(
            @Path("id") int userId
    );

    /** A chat's block button: unblocks the thread's user when I block them, else blocks them. */
    default Call<ResponseBody> blockThread(com.allaza.selsarex.data.models.Thread thread) {
        // thread.user must not be null, or this throws NullPointerException before any request
        // exists. With blocking true and id 42 it returns DELETE users/42/blocked, still
        // unexecuted.
        return thread.user.blocking ? unblockUser(thread.user.id) : blockUser(thread.user.id);
    }

    /**
     * The boolean is always sent as following=true or following=false, so no call leaves that
     * filter out.
     */
    @GET("users/{id}/followers")
    Call<Wrappers.Paginated<User>> getFollowers(
            @Path("id") int userId,
            @Query("following") boolean shouldFollow,
            @Query("page") int page
    );

    @POST("users/{id}/followers")
    Call<ResponseBody> addFollower(
            @Path("id") int userId
    );

    @DELETE("users/{id}/followers")
    Call<ResponseBody> removeFollower(
            @Path("id") int userId
    );

    /**
     * Sends the sku and token strings together, and the updated Balance comes back as a Single.
     */
    @FormUrlEncoded
    @POST("wallet/recharge/iab")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Balance>> rechargeWalletIab(
            @Field("sku") String skuString,
            @Field("token") String tokenString
    );

    /**
     * Sends only the chosen credit id; the reply is a Redirect, not a Balance.
     */
    @FormUrlEncoded
    @POST("wallet/recharge")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Redirect>> rechargeWallet(
            @Field("credit") int creditId
    );

    @GET("wallet/balance")
    Call<Wrappers.Single<Balance>> getWalletBalance();

    @GET("wallet/redemptions")
    Call<Wrappers.Paginated<Redemption>> getRedemptions(
            @Query("page") int page
    );

    @GET("wallet/gifts")
    Call<Wrappers.Paginated<Gift>> getGifts(
            @Query("page") int page
    );

    /**
     * The business flag travels as a text part beside the photo, and a null part of either kind is
     * skipped.
     */
    @POST("verifications")
    @Multipart
    @Headers("Accept: application/json")
    Call<ResponseBody> createVerification(
            @Part MultipartBody.Part photo,
            @Part("business") RequestBody isBusiness
    );

    @GET("credits")
    Call<Wrappers.Paginated<Credit>> getCredits(
            @Query("page") int page
    );

    @GET("items")
    Call<Wrappers.Paginated<Item>> getItems(
            @Query("page") int page
    );

    /**
     * Every metadata entry becomes its own form field next to to, so to=12 with {item=5} posts
     * to=12&item=5. A null map, key or value throws IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("wallet/gifts")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Balance>> sendGift(
            @Field("to") int userId,
            @FieldMap Map<String, String> metadata
    );

    /**
     * The list is sent as one repeated items[] field per element, so [4, 9] posts two items[]
     * fields; the reply parses as a page of Gift.
     */
    @FormUrlEncoded
    @POST("wallet/redeem")
    @Headers("Accept: application/json")
    Call<Wrappers.Paginated<Gift>> redeemWalletItems(
            @Field("items[]") List<Integer> itemIds
    );

    /**
     * The three file parts carry their own names and headers, while the rest are named text parts;
     * any null part is left out of the multipart body.
     */
    @POST("clips")
    @Multipart
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Clip>> uploadClip(
            @Part MultipartBody.Part video,
            @Part MultipartBody.Part picture,
            @Part MultipartBody.Part sound,
            @Part("song") RequestBody songParam,
            @Part("description") RequestBody description,
            @Part("language") RequestBody lang,
            @Part("private") RequestBody isPrivate,
            @Part("comments") RequestBody areCommentsEnabled,
            @Part("duet") RequestBody isDuetEnabled,
            @Part("duration") RequestBody duration,
            @Part("cta_label") RequestBody ctaLabel,
            @Part("cta_link") RequestBody ctaLink,
            @Part("location") RequestBody location,
            @Part("latitude") RequestBody latitude,
            @Part("longitude") RequestBody longitude
    );

    /**
     * The three int flags are always written, so every update states privacy, comments and duet,
     * while the Strings and Double coordinates are omitted when null.
     */
    @FormUrlEncoded
    @PUT("clips/{id}")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Clip>> updateClip(
            @Path("id") int clipId,
            @Field("description") String description,
            @Field("language") String language,
            @Field("private") int isPrivate,
            @Field("comments") int areCommentsEnabled,
            @Field("duet") int isDuetEnabled,
            @Field("cta_label") String ctaLabel,
            @Field("cta_link") String ctaLink,
            @Field("location") String location,
            @Field("latitude") Double latitude,
            @Field("longitude") Double longitude
    );

    @DELETE("clips/{id}")
    Call<ResponseBody> deleteClip(
            @Path("id") int clipId
    );

    /**
     * PATCH needs a body and no body parameter is declared, so Retrofit sends an empty one.
     */
    @PATCH("clips/{id}")
    Call<ResponseBody> patchClip(
            @Path("id") int clipId
    );

    /**
     * Uses the same Clip model as the imported name and asks for JSON through the Accept header.
     */
    @GET("clips/{id}")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<com.allaza.selsarex.data.models.Clip>> getClip(
            @Path("id") int clipId
    );

    @GET("clips/{id}/comments")
    Call<Wrappers.Paginated<Comment>> getClipComments(
            @Path("id") int clipId,
            @Query("page") int page
    );

    @FormUrlEncoded
    @POST("clips/{id}/comments")
    @Headers("Accept: application/json")
    Call<Wrappers.Single<Comment>> addComment(
            @Path("id") int clipId,
            @Field("text") String commentText
    );

    /**
     * id1 is the clip and id2 is the comment, so swapping the arguments targets a different URL.
     */
    @DELETE("clips/{id1}/comments/{id2}")
    Call<ResponseBody> deleteClipComment(
            @Path("id1") int clipId,
            @Path("id2") int commentId
    );

    /**
     * Like and unlike share one path, with POST adding and DELETE removing; saveClip and
     * unsaveClip follow the same pattern.
     */
    @POST("clips/{id}/likes")
    Call<ResponseBody> likeClip(
            @Path("id") int clipId
    );

    @DELETE("clips/{id}/likes")
    Call<ResponseBody> unlikeClip(
            @Path("id") int clipId
    );

    /**
     * Only the save request sends the JSON Accept header; its reply is still left unparsed.
     */
    @POST("clips/{id}/saves")
    @Headers("Accept: application/json")
    Call<ResponseBody> saveClip(
            @Path("id") int clipId
    );

    @DELETE("clips/{id}/saves")
    Call<ResponseBody> unsaveClip(
            @Path("id") int clipId
    );

}
