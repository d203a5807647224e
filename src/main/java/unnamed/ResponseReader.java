/*
 * Reads a response either parsed into a given BaseResponse subtype or as raw bytes; both calls may
 * throw ServiceException or ResponseException.
 */
package unnamed;

import com.huawei.location.lite.common.http.response.BaseResponse;

public interface ResponseReader {
    <T extends BaseResponse> T parseResponse(Class<T> objectClass) throws ServiceException, ResponseException;

    byte[] getRawBytes() throws ServiceException, ResponseException;
}
