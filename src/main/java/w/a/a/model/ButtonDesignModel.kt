/*
 * Carries a button's width, height and two flags, colored and personal, and builds equality, hash
 * and text from all four fields.
 */
package w.a.a.model

class ButtonDesignModel(
    var width: Int = 0,
    var height: Int = 0,
    var isColored: Boolean = false,
    var isPersonal: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonDesignModel) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (isColored != other.isColored) return false
        return isPersonal == other.isPersonal
    }

    /**
     * Combines the fields as a base-31 polynomial, with each boolean counted as 1 or 0. For width
     * 2, height 3 and only the colored flag set, the hash is ((2*31+3)*31+1)*31 = 62496. The
     * fields are vars, so changing one alters the hash of an object already stored as a key.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + (if (isColored) 1 else 0)
        result = 31 * result + (if (isPersonal) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SberIDButtonDesignModel(" +
            "width=$width, " +
            "height=$height, " +
            "isColored=$isColored, " +
            "isPersonal=$isPersonal" +
            ")"
    }
}
