package contract;

import io.reactivex.Observable;

/**
 * The Hi camera's file service (api/hisnet): a GET that deletes a file and a request that reads a
 * folder's file count. The replies are the raw CGI text.
 */
public interface HisnetContract {

    /**
     * deletefile.cgi?-name=url
     */
    Observable<String> sendGetRequest(String url);

    /**
     * getdirfilecount.cgi?-dir=url
     */
    Observable<String> sendPostRequest(String url);

    default Observable<String> deleteFile(String path) {
        return sendGetRequest(path);
    }

    default Observable<String> getFileCount(String folder) {
        return sendPostRequest(folder);
    }

    default Observable<String> listFolder(String folder) {
        return sendPostRequest(folder);
    }
}
