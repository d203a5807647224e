/*
 * Parses signed integers in any radix from 2 to 36 and returns null instead of throwing on bad
 * input. An empty string, a lone sign, an invalid digit or overflow each give null. Digits are
 * accumulated as a negative number, so the negative limit fits: "-2147483648" parses, while
 * "2147483648" returns null. An out-of-range radix fails require with IllegalArgumentException.
 */
package unnamed

fun String.parseInt(): Int? {
    return this.parseIntRadix(10)
}

fun String.parseIntRadix(radix: Int): Int? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)
    val len: Int = this.length
    if (len == 0) {
        return null
    } else {
        val firstChar: Char = this.get(0)

        var isMinus: Boolean
        var limit: Int = -Int.MAX_VALUE
        var i: Int
        // '+' and '-' both sort below '0', so this branch handles a sign prefix; any other
        // character below '0' is rejected here, and characters above '9' are checked by
        // Character.digit.
        if (firstChar < '0') {
            if (len == 1) {
                return null
            }

            i = 1
            if (firstChar == '-') {
                isMinus = true
                limit = Int.MIN_VALUE
            } else if (firstChar == '+') {
                isMinus = false
            } else {
                return null
            }
        } else {
            isMinus = false
            i = 0
        }

        // -Int.MAX_VALUE / 36; narrowed to limit / radix the first time it is passed
        var multmin: Int = -59652323
        var result: Int = 0
        var digit: Int
        while (i < len) {
            digit = Character.digit(this.get(i), radix)
            if (digit < 0) {
                return null
            }

            // Checking before the multiplication keeps result * radix from wrapping. For
            // "2147483648", nine digits give -214748364, which passes the tightened multmin of
            // -214748364. Then -2147483640 < -2147483647 + 8, so the result is null.
            if (result < multmin) {
                if (multmin != -59652323) {
                    return null
                }

                multmin = limit / radix
                if (result < multmin) {
                    return null
                }
            }

            result *= radix
            // Checks result - digit against limit without computing it; for the minus case,
            // -2147483640 is not below MIN_VALUE + 8, so -2147483648 is reached exactly.
            if (result < limit + digit) {
                return null
            }

            result -= digit
            ++i
        }

        // A negative result is already correct for a minus sign; otherwise it is at least
        // -Int.MAX_VALUE, so negating it cannot overflow.
        return if (isMinus) result else -result
    }
}

fun String.parseLong(): Long? {
    return this.parseLongRadix(10)
}

/**
 * Same negative-accumulation algorithm with Long bounds, so "-9223372036854775808" parses and one
 * more digit of magnitude returns null.
 */
fun String.parseLongRadix(radix: Int): Long? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)
    val len: Int = this.length
    if (len == 0) {
        return null
    } else {
        val firstChar: Char = this.get(0)

        var isMinus: Boolean
        var limit: Long = -Long.MAX_VALUE
        var i: Int
        if (firstChar < '0') {
            if (len == 1) {
                return null
            }

            i = 1
            if (firstChar == '-') {
                isMinus = true
                limit = Long.MIN_VALUE
            } else if (firstChar == '+') {
                isMinus = false
            } else {
                return null
            }
        } else {
            i = 0
            isMinus = false
        }

        // -Long.MAX_VALUE / 36; narrowed to limit / radix the first time it is passed
        var multmin: Long = -256204778801521550L
        var result: Long = 0L
        var digit: Int
        while (i < len) {
            digit = Character.digit(this.get(i), radix)
            if (digit < 0) {
                return null
            }

            if (result < multmin) {
                if (multmin != -256204778801521550L) {
                    return null
                }

                multmin = limit / radix
                if (result < multmin) {
                    return null
                }
            }

            result *= radix.toLong()
            if (result < limit + digit.toLong()) {
                return null
            }

            result -= digit.toLong()
            ++i
        }

        return if (isMinus) result else -result
    }
}
