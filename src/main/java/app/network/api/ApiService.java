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
import com.teltavik.manga.page.genres.bean.GenresTagBean;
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

import e.k.d.k_2;
import e.k.d.m_2;

import g.a.j_2;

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

public interface ApiService {

    @GET("nc-novel-service//bookshelf/index")
    j_2<HttpResponse<LibraryData>> getBookshelf();

    @POST("nc-user-service/account/login/oauth")
    j_2<HttpResponse<LoginResultBean>> loginWithOauth(@Body m_2 body);

    @GET("nc-novel-service/discover/V3/after/recommend")
    j_2<HttpResponse<LastReadRecommend>> getAfterReadRecommend(@Query("bookId") int bookId);

    @GET("nc-novel-service/discover/V3/pass/card/recommend")
    j_2<HttpResponse<LastReadRecommend>> getPassCardRecommend(@Query("bookId") String bookIds);

    @GET("nc-novel-service/book/library/recommend")
    j_2<HttpResponse<GuessData>> getLibraryRecommend(@Query("type") int type);

    @GET("nc-novel-service/book/quit/recommend")
    j_2<HttpResponse<List<BookRecommendBean>>> getQuitRecommend(@Query("bookId") String bookIds);

    @GET("nc-novel-service/book/first/recommend")
    j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> getFirstRecommend();

    @GET("nc-novel-service/author/book/incomeRule")
    j_2<HttpResponse<IncomeRule>> getIncomeRule();

    @GET("nc-novel-service/search/book/hint")
    j_2<HttpResponse<CommonBeanWrapper<SearchHintBean>>> getSearchHints(@Query("keyword") String keyword);

    @GET("nc-novel-service/search/recommend")
    j_2<HttpResponse<SearchHotV2Bean>> getSearchRecommend();

    @GET("nc-novel-service/categoryTag/list")
    j_2<HttpResponse<CommonBeanWrapper<DiscoverItemBean>>> listCategoryTags(@Query("cid") int cid,
                                                                                   @Query("type") int type,
                                                                                   @Query("limit") int limit,
                                                                                   @Query("offset") int offset);

    @GET("nc-novel-service/search/book")
    j_2<HttpResponse<CommonBeanWrapper<SearchBookBean>>> searchBooks(@Query("keyword") String keyword,
                                                                                @Query("type") int type,
                                                                                @Query("limit") int limit,
                                                                                @Query("offset") int offset);

    @GET("nc-novel-service/discover/V3/column/detail")
    j_2<HttpResponse<ColumnBookInfo>> getDiscoverColumnDetail(@QueryMap Map<String, String> params);

    @GET("nc-novel-service/discover/banner")
    j_2<HttpResponse<List<DiscoverBannerBean>>> getDiscoverBanners();

    @GET("nc-novel-service/categoryTag/index")
    j_2<HttpResponse<CommonBeanWrapper<CategoryTagBean>>> getCategoryTagIndex();

    @GET("nc-novel-service/discover/V3/index/nav/list")
    j_2<HttpResponse<List<DiscoverTabNameBean>>> getDiscoverNavList();


    @POST("nc-novel-service/bookshelf/del")
    j_2<HttpResponse<HttpResponse>> deleteBookshelfBooks(@Body RemoveBean removeBean);

    @GET("nc-user-service/pay/showBikiniBottom")
    j_2<HttpResponse<BikiniBottomBean>> getBikiniBottom();

    @GET("nc-user-service/pay/getOrder")
    j_2<HttpResponse> getOrder(@Query("chargeType") int chargeType, @Query("productType") int productType,
                                    @Query("vo") String voJson, @Query("paymentType") int paymentType,
                                    @Query("bikiniBottomType") int bikiniBottomType);

    @POST("nc-novel-service/book/V2/batchUnlock")
    j_2<HttpResponse<String>> batchUnlockBooks(@Body m_2 body);

    @GET("nc-user-service/activity/oper/event/list")
    j_2<HttpResponse<ListModel<InboxEvent>>> listInboxEvents(@Query("limit") int limit,
                                                                    @Query("offset") int offset);
    @GET("nc-user-service/account/email/captcha")
    j_2<HttpResponse> getEmailCaptcha(@Query("email") String email);

    @POST("nc-user-service/account/email/login")
    j_2<HttpResponse<LoginResultBean>> loginWithEmail(@Body m_2 body);

    @POST("nc-user-service/account/email/register")
    j_2<HttpResponse<LoginResultBean>> registerByEmail(@Body m_2 body);

    @GET("nc-user-service/ad/video/start")
    j_2<HttpResponse<k_2>> startAdVideo(@Query("bookId") int bookId,
                                                             @Query("chapter") int chapter,
                                                             @Query("type") int type);

    @GET("nc-user-service/ad/video/finish")
    j_2<HttpResponse<VideoRewardBean>> finishAdVideo(@Query("bookId") int bookId,
                                                                    @Query("chapter") int chapter,
                                                                    @Query("type") int type);

    @GET("nc-user-service/activity/read/statistic")
    j_2<HttpResponse<ReadStatisticBean>> getReadStatistic();


    @GET("nc-novel-service/discover/V3/index")
    j_2<HttpResponse<DiscoverModel>> getDiscoverIndex(@Query("homePageCode") String homePageCode);

    @GET("nc-novel-service/discover/V3/index/column/list")
    j_2<HttpResponse<DiscoverColumnBean>> getDiscoverColumnList(
            @Query("homePageCode") String homePageCode);

    @GET("nc-novel-service/discover/V3/index/column/detail")
    j_2<HttpResponse<DiscoverColumnBean.ColumnDetails>> getColumnDetail(@Query("homepageCode") int homepageCode,
                                                                       @Query("placeCode") int placeCode);
    @GET("nc-user-service/pay/coinVipAward")
    j_2<HttpResponse<DayCoinsModel>> getCoinVipAward();


    @GET("nc-user-service/account/profile")
    j_2<HttpResponse<ProfileBean>> getProfile();

    @GET("nc-novel-service/book/detail")
    j_2<HttpResponse<BookDetailsBean>> getBookDetail(@Query("bookId") String bookIds);

    @GET("nc-user-service/common/init")
    j_2<HttpResponse<ConfigBean>> init();


    @POST("nc-user-service/pay/logUpload/V2")
    j_2<HttpResponse> uploadPayLog(@Body m_2 body);


    @GET("nc-user-service/account/product")
    j_2<HttpResponse<ProductData>> getProducts(@Query("thirdPartyPayment") int thirdPartyPayment);
    @GET("nc-user-service/account/vip/product")
    j_2<HttpResponse<CommonBeanWrapper<VIPInfoListModel>>> getVipProducts();


    @POST("nc-user-service/feedback/bookDetail")
    j_2<HttpResponse> submitBookDetailFeedback(@Body m_2 body);

    @GET("nc-novel-service/search/V2/hot")
    j_2<HttpResponse<SearchHotV2Bean>> getHotSearches();

    @POST("nc-novel-service/book/user/can/use/bonus/unlock")
    j_2<HttpResponse<Boolean>> canUseBonusUnlock(@Query("bookId") int bookId);

    @POST("nc-novel-service/book/unlock")
    j_2<HttpResponse<k_2>> unlockBook(@Query("bookId") int bookId,
                                                           @Query("chapter") int chapter,
                                                           @Query("type") int type);

    @POST("nc-user-service/account/profile/update")
    j_2<HttpResponse> updateProfile(@Body m_2 body);

    @GET("nc-novel-service/book/chapter/unlock/info")
    j_2<HttpResponse<BookUnlockBean>> getChapterUnlockInfo(@Query("bookId") int bookId);

    @GET("nc-novel-service/book/batchUnlockButton")
    j_2<HttpResponse<BatchUnlockButton>> getBatchUnlockButton(@Query("bookId") int bookId);

    @GET("nc-user-service/pay/getProductId")
    j_2<HttpResponse<List<SkuTypeBean>>> getProductSkus(@Query("paymentType") int paymentType);


    @POST("nc-user-service/account/guest/login")
    j_2<HttpResponse<LoginResultBean>> loginAsGuest();

    @GET("nc-user-service/account/list/freePass/record")
    j_2<HttpResponse<List<PassCardHistoryModel>>> listFreePassRecords(@Query("type") int type,
                                                                           @Query("limit") int limit,
                                                                           @Query("offset") int offset);


    @GET("nc-novel-service/book/catalogues")
    j_2<HttpResponse<BookDetailCataloguesBean>> getBookCatalogues(@Query("bookId") int bookId);

    @GET("nc-novel-service/book/batchUnlockConsume")
    j_2<HttpResponse<List<UnlockConsume>>> getBatchUnlockConsume(@Query("bookId") int bookId, @Query("startChapterIndex") int startChapterIndex);


    @GET("nc-user-service/account/accountCancellation")
    j_2<HttpResponse> accountCancellation();

    @POST("nc-novel-service/bookshelf/update/user/book/last/chapter")
    j_2<HttpResponse> updateLastChapter(@Body m_2 body);


    @GET("nc-user-service/account/get/accountCancellation/info")
    j_2<HttpResponse<AccountCancellationInfo>> getAccountCancellationInfo();

    @POST("nc-novel-service/chapter/delete")
    j_2<HttpResponse<Boolean>> deleteChapter(@Body m_2 body);

    @POST("nc-novel-service/chapter/update")
    j_2<HttpResponse<Boolean>> updateChapter(@Body m_2 body);

    @POST("nc-novel-service/author/book/add")
    j_2<HttpResponse<BookId>> addAuthorBook(@Body m_2 body);

    @POST("nc-novel-service/author/book/delete")
    j_2<HttpResponse> deleteAuthorBook(@Body m_2 body);

    @POST("nc-novel-service/author/book/update")
    j_2<HttpResponse> updateAuthorBook(@Body m_2 body);

    @GET("nc-novel-service/author/book/detail")
    j_2<HttpResponse<AuthorBook.ItemsBean>> getAuthorBookDetail(@Query("bookId") int bookId);

    @GET("nc-novel-service/author/book/list")
    j_2<HttpResponse<AuthorBook>> listAuthorBooks(@Query("limit") int limit, @Query("offset") int offset);

    @GET("nc-novel-service/book/tags/list")
    j_2<HttpResponse<List<BookTagBean>>> getBookTags();

    @GET("nc-novel-service/book/category/list")
    j_2<HttpResponse<List<BookGenresBean>>> getBookCategories();

    @GET("nc-novel-service/book/V2/download")
    j_2<HttpResponse<String>> getBookDownloadUrl(@Query("bookId") int bookId, @Query("chapter") int chapter);

    @GET("nc-novel-service/book/chapter/unlock/config")
    j_2<HttpResponse<CommonBeanWrapper<AutoUnlockConfigBean>>> listAutoUnlockConfigs(@Query("offset") int offset,
                                                                                                    @Query("limit") int limit);

    @POST("nc-user-service/author/update")
    j_2<HttpResponse> updateAuthor(@Body m_2 body);

    @GET("nc-user-service/author/getVerifyEmail")
    j_2<HttpResponse<Boolean>> getAuthorVerifyEmail();


    @POST("nc-user-service/author/register")
    j_2<HttpResponse> registerAuthor(@Body m_2 body);

    @GET("nc-user-service/author/profile")
    j_2<HttpResponse<AuthorProfile>> getAuthorProfile();

    @GET("nc-user-service/notify/list")
    j_2<HttpResponse<CommonBeanWrapper<MessageBean>>> listMessages(@Query("pushMessageType") int pushMessageType,
                                                                              @Query("timeStamp") long timestamp,
                                                                              @Query("limit") int limit,
                                                                              @Query("offset") int offset);

    @GET("nc-user-service/account/read/product")
    j_2<HttpResponse<BookProductBean>> getReadProducts();


    @GET("nc-user-service/account/freePass/count")
    j_2<HttpResponse<PassCard>> getFreePassCount(@Query("bookId") int bookId);

    @GET("nc-user-service/account/membership/record")
    j_2<HttpResponse<CommonBeanWrapper<PurchaseHistoryBean>>> listPurchaseHistory(@Query("offset") int offset,
                                                                                             @Query("limit") int limit);

    @POST("nc-user-service/pay/spongeBob/V2/createPayUrl")
    j_2<HttpResponse<String>> createSpongeBobPayUrl(@Body m_2 body);

    @POST("nc-user-service/statistics/insert")
    j_2<HttpResponse> insertStatistics(@Body m_2 body);

    @POST("nc-user-service/pay/patrick/V2/createPayUrl")
    j_2<HttpResponse<String>> createPatrickPayUrl(@Body m_2 body);

    @POST("nc-user-service/pay/patrick/V2/verify")
    j_2<HttpResponse<Boolean>> verifyPatrickPayment(@Body m_2 body);

    @POST("nc-user-service/pay/googlePay")
    j_2<HttpResponse> submitGooglePay(@Body m_2 body);

    @POST("nc-novel-service/click/banner")
    j_2<HttpResponse> clickBanner(@Query("id") String bannerCode);

    @POST("nc-novel-service/click/splashWindow")
    j_2<HttpResponse> clickSplashWindow(@Query("id") String spId);


    @GET("nc-user-service/activity/getPopWindow")
    j_2<HttpResponse<PopBean>> getPopWindow(@Query("navCode") int navCode);

    @GET("nc-novel-service/bookshelf/read/history")
    j_2<HttpResponse<CommonBeanWrapper<ReadHistoryBean>>> listReadHistory(@Query("offset") int offset, @Query("limit") int limit);



    @POST("nc-user-service/feedback/cancel")
    j_2<HttpResponse> cancelFeedback(@Body m_2 body);

    @POST("nc-user-service/feedback/submit")
    j_2<HttpResponse> submitFeedback(@Body m_2 body);


    @POST("nc-novel-service/bookshelf/add")
    j_2<HttpResponse<AddBookshelf>> addBookshelf(@Body m_2 body);
    @GET("nc-novel-service/chapter/get")
    j_2<HttpResponse<BookChapterListBean>> getChapter2(@Query("bookId") int bookId);

    @GET("nc-novel-service/bookshelf/continue/recommend")
    j_2<HttpResponse<HomeRecommendData>> getContinueReadRecommend();

    @POST("nc-user-service/activity/exchange/code")
    j_2<HttpResponse<k_2>> exchangeCode(@Body m_2 body);

    @POST("nc-novel-service/bookshelf/read/history/upload")
    j_2<HttpResponse<HttpResponse>> uploadReadHistory(@Body m_2 body);

    @Multipart
    @POST("vendor-service/storage/upload/ncImg")
    j_2<HttpResponse<FilePathBean>> uploadImage(@Part MultipartBody.Part part);

    @POST("nc-user-service/account/set/preference")
    j_2<HttpResponse> setPreference(@Body PreferenceTagListModels preferences);

    @POST("nc-novel-service/bookshelf/read/history/clear")
    j_2<HttpResponse> clearReadHistory();

    @GET("nc-user-service/account/profile")
    j_2<HttpResponse<AccountBean>> getAccount();

    // Returns the order state without the HttpResponse wrapper
    @GET("nc-user-service/pay/orderState")
    j_2<OrderStateData> getOrderState(@Query("orderNo") String orderNo);

    @POST("nc-user-service/activity/fiveStarDone")
    j_2<HttpResponse<AddBookshelf>> fiveStarDone();

    @GET("nc-user-service/activity/signPanel")
    j_2<HttpResponse<DailySignTaskInfo>> getSignPanel();

    @GET("nc-novel-service/categoryTag/index")
    j_2<HttpResponse<CommonBeanWrapper<GenresTagBean>>> getGenresTagIndex();

    @GET("nc-user-service/account/get/preference")
    j_2<HttpResponse<PreferenceTagListModels>> getPreference();

    @GET("nc-novel-service/book/detailList")
    j_2<HttpResponse<List<BookDetailsBean>>> getBookDetailList(@Query("bookId") String bookIds);

    @POST("nc-novel-service/click/categoryTag")
    j_2<HttpResponse> clickCategoryTag(@Query("cid") String cid, @Query("type") int type);

    @GET("nc-novel-service/chapter/getContent")
    j_2<HttpResponse<BookChapterBean>> getChapterContent(@Query("bookId") int bookId, @Query("id") int chapterId);

    @POST("nc-user-service/activity/sign")
    j_2<HttpResponse<k_2>> sign();

    @POST("nc-user-service/activity/read/task/done")
    j_2<HttpResponse<HttpResponse>> readTaskDone(@Body m_2 body);

    @POST("nc-user-service/account/email/password")
    j_2<HttpResponse<LoginResultBean>> setEmailPassword(@Body m_2 body);

    @POST("nc-user-service/account/login/notify")
    j_2<HttpResponse<WelcomeReward>> loginNotify();

    @GET("nc-novel-service/categoryTag/list/category")
    j_2<HttpResponse<DiscoverItemV3Bean>> listCategoryBooks(@QueryMap Map<String, String> params);

    @POST("nc-user-service/activity/turnOnNotifyDone")
    j_2<HttpResponse<AddBookshelf>> turnOnNotifyDone();

    @POST("nc-novel-service/bookshelf/read/history/del")
    j_2<HttpResponse> deleteReadHistory(@Body m_2 body);

    @GET("nc-user-service/activity/read/task/list")
    j_2<HttpResponse<CommonBeanWrapper<ReadTaskBean>>> listReadTasks();

    @GET("nc-novel-service/book/chapter/unlock/switch")
    j_2<HttpResponse> switchAutoUnlock(@Query("bookId") int bookId, @Query("switchOn") int switchOn);

    @GET("nc-novel-service/categoryTag/listAllTag")
    j_2<HttpResponse<CommonBeanWrapper<PreferenceTagsModel>>> listAllTags();

    @GET("nc-user-service/account/getVerifyEmail")
    j_2<HttpResponse<m_2>> getVerifyEmail();
}
