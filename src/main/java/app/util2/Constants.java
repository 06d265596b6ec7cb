/*
 * Groups integer codes into nested interfaces; the same value recurs across groups, such as 1 in
 * TypeCodes, ModeCodes, ResultCodes, FlagCodes, StateCodes and LevelCodes, so a code is meaningful
 * only together with its group.
 */
package app.util2;

public class Constants {
    public static final String STATE_KEY = "state";
    /**
     * Equal to RequestCodes.REQUEST_A, both 24.
     */
    public static final int DEFAULT_SIZE = 24;

    public interface TypeCodes {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
        int TYPE_THREE = 3;
    }

    public interface ModeCodes {
        int MODE_ONE = 1;
        int MODE_TWO = 2;
        int MODE_THREE = 3;
    }


    /**
     * The four values all differ, so a comparison against one of them never matches another.
     */
    public interface RequestCodes {
        int REQUEST_A = 24;
        int REQUEST_B = 21;
        int REQUEST_C = 25;
        int REQUEST_D = 26;
    }

    /**
     * SUCCESS is the only positive value; the rest are zero or negative, jumping from -16 to -200.
     */
    public interface ResultCodes {
        int SUCCESS = 1;
        int ZERO = 0;
        int MINUS_ONE = -1;
        int MINUS_TWO = -2;
        int MINUS_THREE = -3;
        int MINUS_FOUR = -4;
        int MINUS_FIVE = -5;
        int MINUS_SIX = -6;
        int MINUS_SEVEN = -7;
        int MINUS_EIGHT = -8;
        int MINUS_NINE = -9;
        int MINUS_TEN = -10;
        int MINUS_ELEVEN = -11;
        int MINUS_TWELVE = -12;
        int MINUS_THIRTEEN = -13;
        int MINUS_FOURTEEN = -14;
        int MINUS_FIFTEEN = -15;
        int MINUS_SIXTEEN = -16;
        int MINUS_TWO_HUNDRED = -200;
        int MINUS_TWO_HUNDRED_ONE = -201;

    }

    public interface FlagCodes{
        int FLAG_ONE = 1;
        int FLAG_THREE = 3;
        int FLAG_FIVE = 5;
    }

    public interface StateCodes{
        int STATE_ZERO = 0;
        int STATE_ONE = 1;
        int STATE_TWO = 2;
        int STATE_THREE = 3;
    }

    public interface LevelCodes{
        int LEVEL_ZERO = 0;
        int LEVEL_ONE = 1;
        int LEVEL_TWO = 2;
    }

    /**
     * LIMIT_MIN and LIMIT_MAX are symmetric, -1000 and 1000.
     */
    public interface LimitCodes{
        int LIMIT_MIN = -1000;
        int LIMIT_MAX = 1000;
        int LIMIT_TEN = 10;
        int LIMIT_ELEVEN = 11;
        int LIMIT_TWELVE = 12;
        int LIMIT_TWENTY = 20;
        int LIMIT_THIRTY = 30;
        int LIMIT_FORTY = 40;
        int LIMIT_FORTY_ONE = 41;
        int LIMIT_NINETY_NINE = 99;
        int LIMIT_ZERO = 0;
        int LIMIT_MINUS_ONE = -1;
    }
}
