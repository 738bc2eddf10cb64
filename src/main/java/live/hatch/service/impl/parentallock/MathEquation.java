/*
 * Holds an expression of the form a op1 b op2 c with integer operands and plus or minus
 * operations, evaluated left to right with no precedence. Operands are fixed at construction,
 * while both operations can be swapped through setters. Parcelling writes the three operands and
 * then the two operation codes, and the Parcel constructor reads them back in that same order.
 * Builder gathers the five parts and calls the five-argument constructor; unset operands stay 0
 * and unset operations stay null.
 */
package live.hatch.service.impl.parentallock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import app.rx.IntValueLookup;
import app.rx.IntValueProvider;

import rx.functions.Func2;

public class MathEquation implements Parcelable {

    private final int firstOperand;
    private final int secondOperand;
    private final int thirdOperand;
    /**
     * May be null, as the parcel code allows; evaluate and toString dereference both operations,
     * so they need both to be set.
     */
    private Operation firstOperation;
    private Operation secondOperation;

    public MathEquation(int firstOperand,
                        int secondOperand,
                        int thirdOperand,
                        Operation firstOperation,
                        Operation secondOperation) {
        this.firstOperand = firstOperand;
        this.secondOperand = secondOperand;
        this.thirdOperand = thirdOperand;

        this.firstOperation = firstOperation;
        this.secondOperation = secondOperation;
    }

    /**
     * Adapts an Operation's combine method into a Func2, which boxes the ints on the way in and
     * out.
     */
    private int applyOperation(int x, Func2<Integer, Integer, Integer> op, int y) {
        return op.call(x, y);
    }

    private String operationText(Operation op) {
        return op.getTextValue();
    }

    public Operation getFirstOperation() {
        return firstOperation;
    }

    public Operation getSecondOperation() {
        return secondOperation;
    }

    /**
     * Combines the first two operands, then applies the second operation to that result and the
     * third operand. For 3 + 5 - 2, firstCombined is 8 and the result is 6. Sums wrap on int
     * overflow as usual in Java.
     */
    public int evaluate() {
        final int firstCombined = applyOperation(firstOperand, firstOperation::combine, secondOperand);
        return applyOperation(firstCombined, secondOperation::combine, thirdOperand);
    }

    public void setFirstOperation(Operation firstOperation) {
        this.firstOperation = firstOperation;
    }

    public void setSecondOperation(Operation secondOperation) {
        this.secondOperation = secondOperation;
    }

    @Override
    public String toString() {
        // Gives text such as 3 + 5 - 2; Locale.ENGLISH keeps the digit formatting the same on
        // every device locale.
        return String.format(Locale.ENGLISH, "%1$d %2$s %3$d %4$s %5$d",
                firstOperand,
                operationText(firstOperation),
                secondOperand,
                operationText(secondOperation),
                thirdOperand);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor, or values land in the
        // wrong fields.
        dest.writeInt(firstOperand);
        dest.writeInt(secondOperand);
        dest.writeInt(thirdOperand);
        // A null operation is written as NULL_INT_VALUE, since no constant uses code 0.
        dest.writeInt(firstOperation == null ? Operation.NULL_INT_VALUE : firstOperation.intValue);
        dest.writeInt(secondOperation == null ? Operation.NULL_INT_VALUE : secondOperation.intValue);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<MathEquation> CREATOR = new Creator<MathEquation>() {
        @Override
        public MathEquation createFromParcel(Parcel source) {
            return new MathEquation(source);
        }

        @Override
        public MathEquation[] newArray(int size) {
            return new MathEquation[size];
        }
    };


    public MathEquation(Parcel p) {
        this.firstOperand = p.readInt();
        this.secondOperand = p.readInt();
        this.thirdOperand = p.readInt();
        // Operation.from passes null as its fallback when looking up the code.
        this.firstOperation = Operation.from(p.readInt());
        this.secondOperation = Operation.from(p.readInt());
    }

    /**
     * Each constant supplies its own combine; the int codes 1 and 2 are what travel in a Parcel,
     * and SerializedName fixes the names Gson uses.
     */
    public enum Operation implements IntValueProvider {

        @SerializedName("PLUS")
        PLUS(1, "+") {
            @Override
            public int combine(int x, int y) {
                return x + y;
            }
        },
        @SerializedName("MINUS")
        MINUS(2, "-") {
            @Override
            public int combine(int x, int y) {
                return x - y;
            }
        };

        /**
         * Code written for a null operation; it differs from every constant's code.
         */
        public static final int NULL_INT_VALUE = 0;

        public abstract int combine(int x, int y);

        private final int intValue;
        private final String textValue;

        Operation(int intValue, String textValue) {
            this.intValue = intValue;
            this.textValue = textValue;
        }

        @Override
        public int getIntValue() {
            return intValue;
        }

        public String getTextValue() {
            return textValue;
        }

        public static Operation from(int intValue) {
            return IntValueLookup.find(values(), intValue, null);
        }
    }

    /**
     * Each with-method sets one part and returns the same builder so calls can chain; build can be
     * called more than once.
     */
    public static class Builder {
        private int firstOperand;
        private int secondOperand;
        private int thirdOperand;

        private Operation firstOperation;
        private Operation secondOperation;

        public MathEquation build() {
            return new MathEquation(firstOperand, secondOperand, thirdOperand, firstOperation, secondOperation);
        }

        public Builder withFirstOperation(Operation operation) {
            firstOperation = operation;
            return this;
        }

        public Builder withSecondOperation(Operation operation) {
            secondOperation = operation;
            return this;
        }

        public Builder withFirstOperand(int aFirstOperand) {
            firstOperand = aFirstOperand;
            return this;
        }

        public Builder withSecondOperand(int aSecondOperand) {
            secondOperand = aSecondOperand;
            return this;
        }

        public Builder withThirdOperand(int aThirdOperand) {
            thirdOperand = aThirdOperand;
            return this;
        }
    }
}
