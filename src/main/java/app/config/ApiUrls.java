package app.config;

public class ApiUrls{
    public static String shareUrl="https://share.reader.example/";
    public static String h5Url="https://h5.reader.example/";
    /** The API server; the system property api.url points runs and tests at a local one. */
    public static String apiUrl=System.getProperty("api.url", "https://api.reader.example/");
}
