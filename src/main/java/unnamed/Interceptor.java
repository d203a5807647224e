package unnamed;

import java.io.IOException;

/**
 * Handles a request and returns its response.
 */
public interface Interceptor {

  /**
   * May throw service, response or I/O errors instead of returning a response.
   */
  NetworkResponse intercept(NetworkRequest request) throws ServiceException, ResponseException, IOException;

}
