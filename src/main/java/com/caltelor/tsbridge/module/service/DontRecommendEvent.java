/*
 * Empty event type with no fields, so only its class identifies it.
 */
package com.caltelor.tsbridge.module.service;

public class DontRecommendEvent {
}
