/*
 * Checked exception that may carry the HttpResponse behind it; the no-argument and Throwable
 * constructors leave response null.
 */
package unnamed;

public class RequestException extends Exception {

    public final HttpResponse response;

    public RequestException(){
        response=null;
    }

    public RequestException(HttpResponse response){
        this.response=response;
    }

    public RequestException(Throwable t) {
        super(t);
        response=null;
    }

    public void onProgress(long n) {

    }

}
