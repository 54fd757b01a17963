package i.a.a.a

/**
 * Carries only a message; no cause is attached.
 */
class a(
    s: String
) : Throwable(s)
