/*
 * Maps each Job to its integer id, usable as a ToIntFunction key for sorting or comparing jobs.
 */
package eu.torteto.aquavisor.business.supportingMethods;

import eu.torteto.aquavisor.database.entities.Job;

import java.util.function.ToIntFunction;

public final class JobIdExtractor implements ToIntFunction<Job> {
    @Override
    public int applyAsInt(final Job job) {
        return job.getJobId();
    }
}
