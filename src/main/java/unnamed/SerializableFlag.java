/*
 * A mutable boolean holder that can be serialized; toString gives "true" or "false".
 */
package unnamed;

import java.io.Serializable;

public final class SerializableFlag implements Serializable
{
    public boolean flag;
    
    @Override public String toString()
    {
        return String.valueOf(flag);
    }
    
    public SerializableFlag()
    {
    }
}
