/*
 * Declares the HTTP endpoints of the book, account, payment and upload services as a Retrofit
 * interface, which ApiManager turns into a working client through Retrofit.create. Each method
 * pairs a relative path with an HTTP verb and returns an RxJava Observable, so a request is only
 * sent when something subscribes, and each new subscription sends it again. Every call except
 * getOrderState wraps its payload in HttpResponse, with the payload type as the wrapper's
 * argument; getOrderState is parsed straight into OrderStateData. Inputs travel as query
 * parameters, query maps, JSON bodies built from JsonObject or beans, or one multipart part, and
 * the interface keeps no state of its own.
 */
package app.network.api;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.base.beans.ConfigBean;
import com.teltavik.manga.base.beans.ListModel;
import com.teltavik.manga.base.billing.SkuTypeBean;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.kotlin.ui.mine.model.PassCardHistoryModel;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.model.bean.BookId;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.discover.bean.DiscoverColumnBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.bean.DiscoverItemV3Bean;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.bean.SearchHotV2Bean;
import com.teltavik.manga.page.h5.bean.FilePathBean;
import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;
import com.teltavik.manga.page.main.preferences.PreferenceTagsModel;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.AccountCancellationInfo;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;
import com.teltavik.manga.page.mine.bean.BikiniBottomBean;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.bean.InboxEvent;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.mine.bean.OrderStateData;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.bean.ProfileBean;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.bean.VIPInfoListModel;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;
import com.teltavik.manga.page.novel.bean.BookUnlockBean;
import com.teltavik.manga.page.novel.bean.HomeRecommendData;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.PassCard;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.bean.RemoveBean;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.bean.VideoRewardBean;
import com.teltavik.manga.page.preferences.PreferenceTagListModels;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's own path instead of
 * replacing it, and that base URL must end with a slash. An Observable return type needs an RxJava
 * call adapter registered on the Retrofit instance.
 */
public interface ApiService {

    @GET("nc-novel-service//bookshelf/index")
    Observable<HttpResponse<LibraryData>> getBookshelf();

    /**
     * The JsonObject body is passed to the converter unchanged, so the caller must supply every
     * field name and value; the result type is the same LoginResultBean that the guest, email,
     * register and password calls return.
     */
    @POST("nc-user-service/account/login/oauth")
    Observable<HttpResponse<LoginResultBean>> loginWithOauth(@Body JsonObject body);

    /**
     * Takes bookId as an int, while getPassCardRecommend below sends a String under the same key
     * and returns the same LastReadRecommend type.
     */
    @GET("nc-novel-service/discover/V3/after/recommend")
    Observable<HttpResponse<LastReadRecommend>> getAfterReadRecommend(@Query("bookId") int bookId);

    /**
     * The whole String goes out as one bookId parameter, URL-encoded by Retrofit and never split;
     * a null String drops the parameter from the URL entirely.
     */
    @GET("nc-novel-service/discover/V3/pass/card/recommend")
    Observable<HttpResponse<LastReadRecommend>> getPassCardRecommend(@Query("bookId") String bookIds);

    @GET("nc-novel-service/book/library/recommend")
    Observable<HttpResponse<GuessData>> getLibraryRecommend(@Query("type") int type);

    /**
     * Same handling as getPassCardRecommend: one String sent under bookId, with the result as a
     * plain list of BookRecommendBean.
     */
    @GET("nc-novel-service/book/quit/recommend")
    Observable<HttpResponse<List<BookRecommendBean>>> getQuitRecommend(@Query("bookId") String bookIds);

    @GET("nc-novel-service/book/first/recommend")
    Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getFirstRecommend();

    @GET("nc-novel-service/author/book/incomeRule")
    Observable<HttpResponse<IncomeRule>> getIncomeRule();

    @GET("nc-novel-service/search/book/hint")
    Observable<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@Query("keyword") String keyword);

    @GET("nc-novel-service/search/recommend")
    Observable<HttpResponse<SearchHotV2Bean>> getSearchRecommend();

    /**
     * Int parameters are always sent, zero included, since a primitive cannot be null, and they
     * follow the declared order: cid 3, type 1, limit 20, offset 40 gives
     * categoryTag/list?cid=3&type=1&limit=20&offset=40.
     */
    @GET("nc-novel-service/categoryTag/list")
    Observable<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> listCategoryTags(@Query("cid") int cid,
                                                                                   @Query("type") int type,
                                                                                   @Query("limit") int limit,
                                                                                   @Query("offset") int offset);

    /**
     * Arguments are keyword, type, limit, offset. The paged calls in this interface do not agree
     * on whether limit or offset comes first, so check each signature before passing two ints.
     */
    @GET("nc-novel-service/search/book")
    Observable<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(@Query("keyword") String keyword,
                                                                                @Query("type") int type,
                                                                                @Query("limit") int limit,
                                                                                @Query("offset") int offset);

    /**
     * Retrofit rejects a null map, or a null key or value inside it, with an exception while
     * building the request, so callers must leave out empty entries; entries are sent in the map's
     * iteration order.
     */
    @GET("nc-novel-service/discover/V3/column/detail")
    Observable<HttpResponse<ColumnBookInfo>> getDiscoverColumnDetail(@QueryMap Map<String, String> params);

    @GET("nc-novel-service/discover/banner")
    Observable<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanners();

    @GET("nc-novel-service/categoryTag/index")
    Observable<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTagIndex();

    @GET("nc-novel-service/discover/V3/index/nav/list")
    Observable<HttpResponse<List<DiscoverTabNameBean>>> getDiscoverNavList();


    /**
     * Takes a typed RemoveBean body rather than a JsonObject, so the converter derives the JSON
     * from that bean's fields and renaming them changes the request.
     */
    @POST("nc-novel-service/bookshelf/del")
    Observable<HttpResponse<HttpResponse>> deleteBookshelfBooks(@Body RemoveBean removeBean);

    @GET("nc-user-service/pay/showBikiniBottom")
    Observable<HttpResponse<BikiniBottomBean>> getBikiniBottom();

    /**
     * All five values go in the query string in declared order; voJson is one String that Retrofit
     * URL-encodes as a single parameter, and the wrapper is raw, with no typed payload.
     */
    @GET("nc-user-service/pay/getOrder")
    Observable<HttpResponse> getOrder(@Query("chargeType") int chargeType, @Query("productType") int productType,
                                    @Query("vo") String voJson, @Query("paymentType") int paymentType,
                                    @Query("bikiniBottomType") int bikiniBottomType);

    @POST("nc-novel-service/book/V2/batchUnlock")
    Observable<HttpResponse<String>> batchUnlockBooks(@Body JsonObject body);

    /**
     * Limit comes before offset here, so listInboxEvents(20, 0) sends limit=20&offset=0.
     */
    @GET("nc-user-service/activity/oper/event/list")
    Observable<HttpResponse<ListModel<InboxEvent>>> listInboxEvents(@Query("limit") int limit,
                                                                    @Query("offset") int offset);
    /**
     * The email travels URL-encoded in the query string of a GET, and the raw wrapper carries no
     * typed payload.
     */
    @GET("nc-user-service/account/email/captcha")
    Observable<HttpResponse> getEmailCaptcha(@Query("email") String email);

    @POST("nc-user-service/account/email/login")
    Observable<HttpResponse<LoginResultBean>> loginWithEmail(@Body JsonObject body);

    @POST("nc-user-service/account/email/register")
    Observable<HttpResponse<LoginResultBean>> registerByEmail(@Body JsonObject body);

    /**
     * Takes the same bookId, chapter and type as finishAdVideo, but leaves its payload as an
     * untyped JsonElement for the caller to inspect.
     */
    @GET("nc-user-service/ad/video/start")
    Observable<HttpResponse<JsonElement>> startAdVideo(@Query("bookId") int bookId,
                                                             @Query("chapter") int chapter,
                                                             @Query("type") int type);

    /**
     * Returns a typed VideoRewardBean, unlike the JsonElement of startAdVideo.
     */
    @GET("nc-user-service/ad/video/finish")
    Observable<HttpResponse<VideoRewardBean>> finishAdVideo(@Query("bookId") int bookId,
                                                                    @Query("chapter") int chapter,
                                                                    @Query("type") int type);

    @GET("nc-user-service/activity/read/statistic")
    Observable<HttpResponse<ReadStatisticBean>> getReadStatistic();


    /**
     * homePageCode is a String here and in getDiscoverColumnList, so a null value drops the
     * parameter rather than failing.
     */
    @GET("nc-novel-service/discover/V3/index")
    Observable<HttpResponse<DiscoverModel>> getDiscoverIndex(@Query("homePageCode") String homePageCode);

    @GET("nc-novel-service/discover/V3/index/column/list")
    Observable<HttpResponse<DiscoverColumnBean>> getDiscoverColumnList(
            @Query("homePageCode") String homePageCode);

    /**
     * The key is spelled homepageCode and carries an int, unlike the String homePageCode of the
     * two calls above; Retrofit sends the key exactly as written, so its spelling decides what the
     * server receives.
     */
    @GET("nc-novel-service/discover/V3/index/column/detail")
    Observable<HttpResponse<DiscoverColumnBean.ColumnDetails>> getColumnDetail(@Query("homepageCode") int homepageCode,
                                                                       @Query("placeCode") int placeCode);
    @GET("nc-user-service/pay/coinVipAward")
    Observable<HttpResponse<DayCoinsModel>> getCoinVipAward();


    /**
     * Same path as getAccount further down, parsed into ProfileBean instead of AccountBean;
     * changing the path here leaves that method unchanged.
     */
    @GET("nc-user-service/account/profile")
    Observable<HttpResponse<ProfileBean>> getProfile();

    /**
     * The String is sent as one bookId parameter, as in getPassCardRecommend; getBookDetailList
     * hits a different path with the same key and returns a list instead.
     */
    @GET("nc-novel-service/book/detail")
    Observable<HttpResponse<BookDetailsBean>> getBookDetail(@Query("bookId") String bookIds);

    @GET("nc-user-service/common/init")
    Observable<HttpResponse<ConfigBean>> init();


    @POST("nc-user-service/pay/logUpload/V2")
    Observable<HttpResponse> uploadPayLog(@Body JsonObject body);


    /**
     * thirdPartyPayment is always sent, zero included, because it is a primitive int.
     */
    @GET("nc-user-service/account/product")
    Observable<HttpResponse<ProductData>> getProducts(@Query("thirdPartyPayment") int thirdPartyPayment);
    @GET("nc-user-service/account/vip/product")
    Observable<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipProducts();


    /**
     * Takes a caller-built JsonObject, and the raw wrapper carries no typed payload;
     * submitFeedback and cancelFeedback have the same shape.
     */
    @POST("nc-user-service/feedback/bookDetail")
    Observable<HttpResponse> submitBookDetailFeedback(@Body JsonObject body);

    @GET("nc-novel-service/search/V2/hot")
    Observable<HttpResponse<SearchHotV2Bean>> getHotSearches();

    /**
     * A POST with only a query parameter: Retrofit sends an empty request body and puts bookId in
     * the URL. unlockBook, clickBanner, clickSplashWindow and clickCategoryTag are built the same
     * way.
     */
    @POST("nc-novel-service/book/user/can/use/bonus/unlock")
    Observable<HttpResponse<Boolean>> canUseBonusUnlock(@Query("bookId") int bookId);

    /**
     * The payload is an untyped JsonElement, so the caller must check its shape before reading it;
     * all three ints are always sent.
     */
    @POST("nc-novel-service/book/unlock")
    Observable<HttpResponse<JsonElement>> unlockBook(@Query("bookId") int bookId,
                                                           @Query("chapter") int chapter,
                                                           @Query("type") int type);

    @POST("nc-user-service/account/profile/update")
    Observable<HttpResponse> updateProfile(@Body JsonObject body);

    @GET("nc-novel-service/book/chapter/unlock/info")
    Observable<HttpResponse<BookUnlockBean>> getChapterUnlockInfo(@Query("bookId") int bookId);

    @GET("nc-novel-service/book/batchUnlockButton")
    Observable<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@Query("bookId") int bookId);

    @GET("nc-user-service/pay/getProductId")
    Observable<HttpResponse<List<SkuTypeBean>>> getProductSkus(@Query("paymentType") int paymentType);


    /**
     * A POST with neither parameters nor body, so Retrofit sends an empty request body;
     * clearReadHistory, fiveStarDone, sign, loginNotify and turnOnNotifyDone are built the same
     * way.
     */
    @POST("nc-user-service/account/guest/login")
    Observable<HttpResponse<LoginResultBean>> loginAsGuest();

    /**
     * Arguments are type, limit, offset, and the result is a plain List rather than the wrapper
     * types that most other paged calls here return.
     */
    @GET("nc-user-service/account/list/freePass/record")
    Observable<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@Query("type") int type,
                                                                           @Query("limit") int limit,
                                                                           @Query("offset") int offset);


    @GET("nc-novel-service/book/catalogues")
    Observable<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@Query("bookId") int bookId);

    @GET("nc-novel-service/book/batchUnlockConsume")
    Observable<HttpResponse<List<UnlockConsume>>> getBatchUnlockConsume(@Query("bookId") int bookId, @Query("startChapterIndex") int startChapterIndex);


    /**
     * A GET with no parameters, and the raw wrapper carries no typed payload.
     */
    @GET("nc-user-service/account/accountCancellation")
    Observable<HttpResponse> accountCancellation();

    @POST("nc-novel-service/bookshelf/update/user/book/last/chapter")
    Observable<HttpResponse> updateLastChapter(@Body JsonObject body);


    @GET("nc-user-service/account/get/accountCancellation/info")
    Observable<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

    /**
     * Takes a caller-built JsonObject and returns a Boolean payload, the same shape as
     * updateChapter below.
     */
    @POST("nc-novel-service/chapter/delete")
    Observable<HttpResponse<Boolean>> deleteChapter(@Body JsonObject body);

    @POST("nc-novel-service/chapter/update")
    Observable<HttpResponse<Boolean>> updateChapter(@Body JsonObject body);

    /**
     * The only author-book write here with a typed payload; deleteAuthorBook and updateAuthorBook
     * return the raw wrapper.
     */
    @POST("nc-novel-service/author/book/add")
    Observable<HttpResponse<BookId>> addAuthorBook(@Body JsonObject body);

    @POST("nc-novel-service/author/book/delete")
    Observable<HttpResponse> deleteAuthorBook(@Body JsonObject body);

    @POST("nc-novel-service/author/book/update")
    Observable<HttpResponse> updateAuthorBook(@Body JsonObject body);

    @GET("nc-novel-service/author/book/detail")
    Observable<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(@Query("bookId") int bookId);

    /**
     * Limit comes before offset, the reverse of listAutoUnlockConfigs, listPurchaseHistory and
     * listReadHistory.
     */
    @GET("nc-novel-service/author/book/list")
    Observable<HttpResponse<AuthorBook>> listAuthorBooks(@Query("limit") int limit, @Query("offset") int offset);

    @GET("nc-novel-service/book/tags/list")
    Observable<HttpResponse<List<BookTagBean>>> getBookTags();

    @GET("nc-novel-service/book/category/list")
    Observable<HttpResponse<List<BookGenresBean>>> getBookCategories();

    @GET("nc-novel-service/book/V2/download")
    Observable<HttpResponse<String>> getBookDownloadUrl(@Query("bookId") int bookId, @Query("chapter") int chapter);

    /**
     * Offset comes before limit here, so listAutoUnlockConfigs(0, 20) sends offset=0&limit=20;
     * listPurchaseHistory and listReadHistory use the same order.
     */
    @GET("nc-novel-service/book/chapter/unlock/config")
    Observable<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> listAutoUnlockConfigs(@Query("offset") int offset,
                                                                                                    @Query("limit") int limit);

    @POST("nc-user-service/author/update")
    Observable<HttpResponse> updateAuthor(@Body JsonObject body);

    /**
     * Ends in the same path segment as getVerifyEmail at the end of the interface, but sits under
     * author rather than account and is typed as Boolean rather than JsonObject.
     */
    @GET("nc-user-service/author/getVerifyEmail")
    Observable<HttpResponse<Boolean>> getAuthorVerifyEmail();


    @POST("nc-user-service/author/register")
    Observable<HttpResponse> registerAuthor(@Body JsonObject body);

    @GET("nc-user-service/author/profile")
    Observable<HttpResponse<AuthorProfile>> getAuthorProfile();

    /**
     * timestamp is a long, so values beyond the int range fit, and all four values are always sent
     * in declared order.
     */
    @GET("nc-user-service/notify/list")
    Observable<HttpResponse<CommonBeanWrapper<MessageBean>>> listMessages(@Query("pushMessageType") int pushMessageType,
                                                                              @Query("timeStamp") long timestamp,
                                                                              @Query("limit") int limit,
                                                                              @Query("offset") int offset);

    @GET("nc-user-service/account/read/product")
    Observable<HttpResponse<BookProductBean>> getReadProducts();


    @GET("nc-user-service/account/freePass/count")
    Observable<HttpResponse<PassCard>> getFreePassCount(@Query("bookId") int bookId);

    @GET("nc-user-service/account/membership/record")
    Observable<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> listPurchaseHistory(@Query("offset") int offset,
                                                                                             @Query("limit") int limit);

    /**
     * Takes a caller-built JsonObject and yields a String payload, the same shape as
     * createPatrickPayUrl below.
     */
    @POST("nc-user-service/pay/spongeBob/V2/createPayUrl")
    Observable<HttpResponse<String>> createSpongeBobPayUrl(@Body JsonObject body);

    @POST("nc-user-service/statistics/insert")
    Observable<HttpResponse> insertStatistics(@Body JsonObject body);

    @POST("nc-user-service/pay/patrick/V2/createPayUrl")
    Observable<HttpResponse<String>> createPatrickPayUrl(@Body JsonObject body);

    /**
     * Returns a Boolean payload from a caller-built JsonObject body.
     */
    @POST("nc-user-service/pay/patrick/V2/verify")
    Observable<HttpResponse<Boolean>> verifyPatrickPayment(@Body JsonObject body);

    @POST("nc-user-service/pay/googlePay")
    Observable<HttpResponse> submitGooglePay(@Body JsonObject body);

    /**
     * The argument is named bannerCode but goes out under the query key id, as spId does in
     * clickSplashWindow.
     */
    @POST("nc-novel-service/click/banner")
    Observable<HttpResponse> clickBanner(@Query("id") String bannerCode);

    @POST("nc-novel-service/click/splashWindow")
    Observable<HttpResponse> clickSplashWindow(@Query("id") String spId);


    /**
     * navCode is a primitive int, so it is always present in the URL.
     */
    @GET("nc-user-service/activity/getPopWindow")
    Observable<HttpResponse<PopBean>> getPopWindow(@Query("navCode") int navCode);

    @GET("nc-novel-service/bookshelf/read/history")
    Observable<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> listReadHistory(@Query("offset") int offset, @Query("limit") int limit);



    @POST("nc-user-service/feedback/cancel")
    Observable<HttpResponse> cancelFeedback(@Body JsonObject body);

    @POST("nc-user-service/feedback/submit")
    Observable<HttpResponse> submitFeedback(@Body JsonObject body);


    /**
     * Shares the AddBookshelf payload type with fiveStarDone and turnOnNotifyDone.
     */
    @POST("nc-novel-service/bookshelf/add")
    Observable<HttpResponse<AddBookshelf>> addBookshelf(@Body JsonObject body);
    /**
     * Needs only bookId, while getChapterContent also needs a chapter id.
     */
    @GET("nc-novel-service/chapter/get")
    Observable<HttpResponse<BookChapterListBean>> getChapter2(@Query("bookId") int bookId);

    @GET("nc-novel-service/bookshelf/continue/recommend")
    Observable<HttpResponse<HomeRecommendData>> getContinueReadRecommend();

    /**
     * The payload is an untyped JsonElement, so the caller reads it by structure.
     */
    @POST("nc-user-service/activity/exchange/code")
    Observable<HttpResponse<JsonElement>> exchangeCode(@Body JsonObject body);

    @POST("nc-novel-service/bookshelf/read/history/upload")
    Observable<HttpResponse<HttpResponse>> uploadReadHistory(@Body JsonObject body);

    @Multipart
    @POST("vendor-service/storage/upload/ncImg")
    Observable<HttpResponse<FilePathBean>> uploadImage(@Part MultipartBody.Part part);

    /**
     * Sends the bean itself as the body, and getPreference returns the same
     * PreferenceTagListModels type, so reading and writing use one type.
     */
    @POST("nc-user-service/account/set/preference")
    Observable<HttpResponse> setPreference(@Body PreferenceTagListModels preferences);

    @POST("nc-novel-service/bookshelf/read/history/clear")
    Observable<HttpResponse> clearReadHistory();

    /**
     * Same path as getProfile, so both methods send identical requests and differ only in parsing
     * the payload into AccountBean.
     */
    @GET("nc-user-service/account/profile")
    Observable<HttpResponse<AccountBean>> getAccount();

    // Returns the order state without the HttpResponse wrapper
    @GET("nc-user-service/pay/orderState")
    Observable<OrderStateData> getOrderState(@Query("orderNo") String orderNo);

    @POST("nc-user-service/activity/fiveStarDone")
    Observable<HttpResponse<AddBookshelf>> fiveStarDone();

    @GET("nc-user-service/activity/signPanel")
    Observable<HttpResponse<DailySignTaskInfo>> getSignPanel();

    /**
     * Same path and result type as getCategoryTagIndex, so the two methods send identical
     * requests.
     */
    @GET("nc-novel-service/categoryTag/index")
    Observable<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getGenresTagIndex();

    @GET("nc-user-service/account/get/preference")
    Observable<HttpResponse<PreferenceTagListModels>> getPreference();

    /**
     * The String is sent as one bookId parameter, and the result is a list of BookDetailsBean
     * rather than a single one.
     */
    @GET("nc-novel-service/book/detailList")
    Observable<HttpResponse<List<BookDetailsBean>>> getBookDetailList(@Query("bookId") String bookIds);

    /**
     * cid is a String here but an int in listCategoryTags; both become text in the URL under the
     * same key.
     */
    @POST("nc-novel-service/click/categoryTag")
    Observable<HttpResponse> clickCategoryTag(@Query("cid") String cid, @Query("type") int type);

    /**
     * The chapter id goes out under the key id, not chapter as in the unlock and ad calls.
     */
    @GET("nc-novel-service/chapter/getContent")
    Observable<HttpResponse<BookChapterBean>> getChapterContent(@Query("bookId") int bookId, @Query("id") int chapterId);

    @POST("nc-user-service/activity/sign")
    Observable<HttpResponse<JsonElement>> sign();

    @POST("nc-user-service/activity/read/task/done")
    Observable<HttpResponse<HttpResponse>> readTaskDone(@Body JsonObject body);

    @POST("nc-user-service/account/email/password")
    Observable<HttpResponse<LoginResultBean>> setEmailPassword(@Body JsonObject body);

    @POST("nc-user-service/account/login/notify")
    Observable<HttpResponse<WelcomeReward>> loginNotify();

    /**
     * Follows the same query-map rules as getDiscoverColumnDetail: no null map, keys or values.
     */
    @GET("nc-novel-service/categoryTag/list/category")
    Observable<HttpResponse<DiscoverItemV3Bean>> listCategoryBooks(@QueryMap Map<String, String> params);

    @POST("nc-user-service/activity/turnOnNotifyDone")
    Observable<HttpResponse<AddBookshelf>> turnOnNotifyDone();

    @POST("nc-novel-service/bookshelf/read/history/del")
    Observable<HttpResponse> deleteReadHistory(@Body JsonObject body);

    @GET("nc-user-service/activity/read/task/list")
    Observable<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> listReadTasks();

    /**
     * switchOn is an int rather than a boolean, so the caller passes the numeric value itself, and
     * both values are always sent.
     */
    @GET("nc-novel-service/book/chapter/unlock/switch")
    Observable<HttpResponse> switchAutoUnlock(@Query("bookId") int bookId, @Query("switchOn") int switchOn);

    @GET("nc-novel-service/categoryTag/listAllTag")
    Observable<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> listAllTags();

    /**
     * The payload is a raw JsonObject, so the caller reads its fields by name;
     * getAuthorVerifyEmail is the author-side call with a Boolean payload.
     */
    @GET("nc-user-service/account/getVerifyEmail")
    Observable<HttpResponse<JsonObject>> getVerifyEmail();
}
