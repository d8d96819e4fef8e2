package com.ellaza.android.controller;

import com.fenmerex.navi.model.CheckUpdateModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure for setCheckUpdateModel. Its state is {controller, CheckUpdateModel, JoinPoint},
 * read by index exactly as the setter built it.
 */
public class SoftwareUpdateController$AjcClosure3 extends AroundClosure {
    public SoftwareUpdateController$AjcClosure3(Object[] values) {
        super(values);
    }

    /**
     * Ignores args and runs setCheckUpdateModelBody with the captured state. Returns null because
     * the setter is void.
     */
    @Override
    public Object run(Object[] args) {
        SoftwareUpdateController controller = (SoftwareUpdateController) this.state[0];
        CheckUpdateModel checkUpdateModel = (CheckUpdateModel) this.state[1];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
        SoftwareUpdateController.setCheckUpdateModelBody(controller, checkUpdateModel, thisJoinPoint);
        return null;
    }
}
