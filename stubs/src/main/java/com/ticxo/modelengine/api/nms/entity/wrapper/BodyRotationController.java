// Stand-in for ModelEngine's BodyRotationController: keeps the body and head yaw of a modeled
// entity.
package com.ticxo.modelengine.api.nms.entity.wrapper;

public class BodyRotationController {
    private float yBodyRot;
    private float yHeadRot;

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public float getYBodyRot() {
        return yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    public float getYHeadRot() {
        return yHeadRot;
    }
}
