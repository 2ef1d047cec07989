package com.alvatia.leannet.model;

/**
 * 编辑资料
 */
public class EditEntity extends BaseEntity {
}
