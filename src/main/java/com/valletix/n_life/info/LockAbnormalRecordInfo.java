/*
 * Serializable type for a door-lock abnormal record that declares only its serialVersionUID.
 */
package com.valletix.n_life.info;

import java.io.Serializable;

/**
 * 门锁异常记录
 */
public class LockAbnormalRecordInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
