/*
 * A one-time cancellation flag with an optional listener and a lazily created platform
 * CancellationSignal, all guarded by the object's own monitor. cancel() sets the flag under the
 * lock, then runs the listener and signal outside it while running is true. setOnCancelListener
 * waits through waitForCallbacks until those callbacks end, and calls a listener set after
 * cancellation at once.
 */
package unnamed;

public final class CancellableTask
{
    public interface OnCancelListener
    {
        void onCancel();
    }
    
    public boolean cancel;
    
    public Object signal;
    
    public OnCancelListener listener;
    
    // True while cancel() is running the listener and signal callbacks.
    public boolean running;
    
    /**
     * Only the first call has any effect; later calls return immediately. The finally block clears
     * running and wakes waiters even if the listener throws.
     */
    public void cancel()
    {
        OnCancelListener listenerToNotify;
        Object signalToCancel;
        synchronized (this)
        {
            if (this.cancel)
                return;
            this.cancel = true;
            this.running = true;
            listenerToNotify = this.listener;
            signalToCancel = this.signal;
        }
        try
        {
            if (listenerToNotify != null)
                listenerToNotify.onCancel();
            if (signalToCancel != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                ((android.os.CancellationSignal) signalToCancel).cancel();
        }
        finally
        {
            synchronized (this)
            {
                this.running = false;
                this.notifyAll();
            }
        }
    }
    
    /**
     * Returns null below API 16. A signal created after the task was already cancelled is
     * cancelled right away, so callers still see the cancellation.
     */
    public Object getCancellationSignal()
    {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
            return null;
        synchronized (this)
        {
            if (this.signal == null)
            {
                signal = new android.os.CancellationSignal();
                if (cancel)
                    ((android.os.CancellationSignal) signal).cancel();
            }
            return signal;
        }
    }
    
    public boolean isCancelled()
    {
        synchronized (this)
        {
            return cancel;
        }
    }
    
    /**
     * Waits for any in-progress cancel() callbacks before swapping the listener. Setting the same
     * listener again does nothing. If the task is already cancelled, the new listener is called
     * outside the lock.
     */
    public void setOnCancelListener(OnCancelListener listener)
    {
        synchronized (this)
        {
            waitForCallbacks();
            if (this.listener == listener)
                return;
            this.listener = listener;
            if (!cancel || listener == null)
                return;
        }
        listener.onCancel();
    }
    
    // Blocks until a cancel() in progress has finished its callbacks.
    public final void waitForCallbacks()
    {
        // wait() needs the monitor, so callers must hold it. Interrupts are swallowed, and the
        // loop rechecks running after every wake-up.
        while (running)
            try
            {
                wait();
            }
            catch (InterruptedException ex)
            {
                ;
            }
    }
    
    public CancellableTask()
    {
    }
}
