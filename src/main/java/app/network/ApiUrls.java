/*
 * Holds four base URLs chosen once when the class loads. The build-type branch sets them first,
 * then a backend.url system property, if present, overrides all four.
 */
package app.network;

/**
 * 接口地址
 */
public class ApiUrls {

    public static String appBaseUrl;
    public static String tmBaseUrl;
    public static String aucBaseUrl;
    public static String mcBaseUrl;

    static {
        // build type, fixed at compile time
        switch ("release") {
            // The switch is on a literal, so this branch always runs and the test branch below
            // never does.
            case "release":
                appBaseUrl = "http://app.backend.example";
                tmBaseUrl = "http://api.backend.example/tm/";
                aucBaseUrl = "http://api.backend.example/auc/";
                mcBaseUrl = "http://api.backend.example/mc/";
                break;
            case "test":
                appBaseUrl = "http://mainapi.mainsite.example";
                tmBaseUrl = "http://tapi.backend.example/tm/";
                aucBaseUrl = "http://tapi.backend.example/auc/";
                mcBaseUrl = "http://api.backend.example/mc/";
                break;
        }
        // a stand-in server (tests, start command) replaces all hosts
        String backend = System.getProperty("backend.url");
        if (backend != null) {
            appBaseUrl = backend;
            tmBaseUrl = backend + "tm/";
            aucBaseUrl = backend + "auc/";
            mcBaseUrl = backend + "mc/";
        }

    }


}
