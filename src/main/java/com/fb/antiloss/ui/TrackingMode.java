/*
 * Tracking modes that LocationModeClickListener cycles through for the location overlay.
 */
package com.fb.antiloss.ui;

enum TrackingMode {
	LOC, COMPASS, FOLLOW
}
