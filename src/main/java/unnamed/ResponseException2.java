/*
 * An IOException that carries an ErrorResponse, readable through the public field or getResponse.
 */
package unnamed;

import java.io.IOException;

public class ResponseException2 extends IOException {

    public ErrorResponse response;

    public ResponseException2(ErrorResponse response) {
        this.response = response;
    }

    public ErrorResponse getResponse() {
        return response;
    }
}
