/*
 * Pairs a MethodType with an optional options object; at construction it rejects any non-null
 * options that MethodSupport says the method does not support.
 */
package unnamed;

import java.util.Objects;

public class MethodOptions {

  public final MethodType method;
  public final Object options;

  public MethodOptions(MethodType method, Object options) {
    this.method = method;
    this.options = options;
    // Null options skip the check, so any method may have none.
    if(options != null){
      MethodSupport methodOptions = MethodSupport.forMethod(method);
      boolean compatible = methodOptions.supports(options);
      if (!compatible) {
        throw new IllegalArgumentException(
            "The " + method + " method doesn't support options of type " + options.getClass());
      }
    }
  }



  @Override
  public boolean equals(Object obj) {
    if(obj == this){
      return true;
    }
    if(obj == null || MethodOptions.class != obj.getClass()){
      return false;
    }
    MethodOptions other = (MethodOptions) obj;
    if(!Objects.equals(method, other.method)){
      return false;
    }
    if(!Objects.equals(options, other.options)){
      return false;
    }
    return true;
  }

  /**
   * Only method feeds the hash; objects that are equal under equals share a method and therefore
   * share a hash.
   */
  @Override
  public int hashCode() {
    int result = 0;
    result = 31 * result + (method == null ? 0 : method.hashCode());
    return result;
  }
}
