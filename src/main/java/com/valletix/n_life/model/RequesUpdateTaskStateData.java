/*
 * Carries the three byte values needed to change one task's state: which task, its type and the
 * new state.
 */
package com.valletix.n_life.model;

/**
 * Modify the task status and information
 *
 */
public class RequesUpdateTaskStateData {
     private byte taskId;       // Task ID
     private byte taskType;     // Task type
     private byte state;        // Status Information

     public byte getTaskId() {
       return taskId;
     }


     public void setTaskId(byte taskId) {
       this.taskId = taskId;
     }


     public byte getState() {
       return state;
     }


     public void setState(byte state) {
       this.state = state;
   }
     public byte getTaskType() {
       return taskType;
     }

     public void setTaskType(byte taskType) {
       this.taskType = taskType;
     }
     
     /**
      * Arguments go in the order taskId, taskType, state. All three are bytes, so a swapped call
      * compiles without error.
      */
     public RequesUpdateTaskStateData(byte taskId, byte taskType, byte state) {
       super();
       this.taskId = taskId;
       this.taskType = taskType;
       this.state = state;
     }
     
     /**
      * All three fields stay 0 until set.
      */
     public RequesUpdateTaskStateData() {
       super();
     }
     
     
}
