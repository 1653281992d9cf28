// Stand-in for birbit jobqueue's JobManager (com.birbit.android.job): the app only declares fields of
// this type and never calls them, so the class alone.
package com.birbit.android.job;

public class JobManager {
}
