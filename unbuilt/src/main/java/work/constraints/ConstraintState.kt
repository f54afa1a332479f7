package work.constraints

/**
 * State of the constraints tracked for a WorkSpec: [Unconstrained] when none of them
 * constrains it, [ConstraintsNotMet] with a reason code otherwise.
 */
sealed class ConstraintState {
    object Unconstrained : ConstraintState()

    /**
     * reason is passed through as given; as a data class, equal codes compare equal.
     */
    data class ConstraintsNotMet(val reason: Int) : ConstraintState()
}
