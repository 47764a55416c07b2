package app.words;

public enum Direction {

    //Constants with predefined values
    EAST(0f),
    /**
     * Angles grow clockwise in screen coordinates, where y points down, so north is 270 and south
     * is 90.
     */
    NORTH_EAST(315f),
    NORTH(270f),
    NORTH_WEST(225f),
    WEST(180f),
    SOUTH_WEST(135f),
    SOUTH(90f),
    SOUTH_EAST(45f);

    //variable declarations
    public float angle;

    Direction(float angle) {
        this.angle = angle;
    }

    /**
     * method to return angle value
     * @return angle value
     */
    public float getAngle() {
        return angle;
    }

    /**
     * method to check whether direction is diagonal or not
     * @return hold if it is a diagonal or not
     */
    public boolean isDiagonal() {
        // Exactly the four directions that move on both row and column.
        return this == NORTH_EAST || this == SOUTH_EAST || this == NORTH_WEST || this == SOUTH_WEST;
    }

    /**
     * method to check whether direction is in SOUTH direction or not
     * @return hold if it is a SOUTH direction or not
     */
    public boolean isSouth() {
        // Each of these four checks covers one straight direction and its two diagonal neighbours,
        // so a diagonal answers true to two of them.
        return this == SOUTH || this == SOUTH_WEST || this == SOUTH_EAST;
    }

    /**
     * method to check whether direction is in WEST direction or not
     * @return hold if it is a WEST direction or not
     */
    public boolean isWest() {
        return this == WEST || this == NORTH_WEST || this == SOUTH_WEST;
    }
    /**
     * method to check whether direction is in EAST direction or not
     * @return hold if it is a EAST direction or not
     */

    public boolean isEast() {
        return this == EAST || this == NORTH_EAST || this == SOUTH_EAST;
    }

    public boolean isNorth() {
        return this == NORTH || this == NORTH_WEST || this == NORTH_EAST;
    }
}
