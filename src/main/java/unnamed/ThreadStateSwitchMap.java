package unnamed;

/**
 * Lookup table for switching on WorkScheduler.WorkerState, indexed by ordinal.
 */
public final class ThreadStateSwitchMap {

   /**
    * Sized to the enum, so every state has a slot. A state not listed below keeps 0 and falls to
    * the switch's default case.
    */
   public static final int[] $SwitchMap$unnamed$WorkScheduler$WorkerState = new int[WorkScheduler.WorkerState.values().length];

   static {
      $SwitchMap$unnamed$WorkScheduler$WorkerState[WorkScheduler.WorkerState.PARKING.ordinal()] = 1;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[WorkScheduler.WorkerState.BLOCKING.ordinal()] = 2;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[WorkScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[WorkScheduler.WorkerState.DORMANT.ordinal()] = 4;
      $SwitchMap$unnamed$WorkScheduler$WorkerState[WorkScheduler.WorkerState.TERMINATED.ordinal()] = 5;
   }
}
