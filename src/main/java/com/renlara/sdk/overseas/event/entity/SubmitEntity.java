package com.renlara.sdk.overseas.event.entity;

/**
 * Response of the role info submission.
 */
public class SubmitEntity {
}
