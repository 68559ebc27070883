/*
 * Keeps one shared ApiService client, built by Retrofit from UserManager's Retrofit instance when
 * the nested holder first initializes; initService replaces the stored client with a fresh one.
 */
package app.network.api;

public class ApiManager {
    public ApiService service = null;
    public static class SingletonHolder {
        public static final ApiManager instance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return ApiManager.SingletonHolder.instance;
    }

    public ApiService getService() {
        return service;
    }

    public void initService() {
        service = UserManager.getInstance().getRetrofit().create(ApiService.class);
    }


    public ApiManager() {
        initService();
    }
}
