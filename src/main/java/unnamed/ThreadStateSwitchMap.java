/*
 * Builds once, at class load, an int table that turns five CoroutineScheduler worker states into
 * the case numbers 1 to 5, indexed by each state's ordinal.
 */
package unnamed;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Lookup table for switching on CoroutineScheduler.WorkerState, indexed by ordinal.
 */
public final class ThreadStateSwitchMap {

   /**
    * Sized from values().length, so every ordinal has a slot. A state not assigned below keeps 0,
    * which no case number uses.
    */
   public static final int[] $SwitchMap$unnamed$WorkScheduler$WorkerState = new int[CoroutineScheduler.WorkerState.values().length];

   static {
      $SwitchMap$unnamed$WorkScheduler$WorkerState[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
   }
}
