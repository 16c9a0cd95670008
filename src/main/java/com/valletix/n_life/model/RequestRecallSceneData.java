/*
 * Holds a scene id and a delay time for a scene recall request.
 */
package com.valletix.n_life.model;

public class RequestRecallSceneData {
    private int sceneid;
    private int delaytime;

    /**
     * Both fields start at 0 until they are set.
     */
    public RequestRecallSceneData() {
    }

    /**
     * Leaves delaytime at 0; the two-argument constructor or setDelaytime sets it.
     */
    public RequestRecallSceneData(int sceneid) {
        this.sceneid = sceneid;
    }

    public RequestRecallSceneData(int sceneid, int delaytime){
        this.sceneid = sceneid;
        this.delaytime = delaytime;
    }

    public int getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
    }

    public int getSceneid() {
        return sceneid;
    }

    public void setSceneid(int sceneid) {
        this.sceneid = sceneid;
    }
}
