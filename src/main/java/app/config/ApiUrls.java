package app.config;

public class ApiUrls{
    public static String shareUrl="https://share.reader.example/";
    public static String h5Url="https://h5.reader.example/";
    public static String apiUrl="https://api.reader.example/";
}
