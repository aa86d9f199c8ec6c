/*
 * Generates random strings of numberOfDigit symbols drawn from the BASE alphabet that a subclass
 * fills in setBase. init sizes the work arrays from numberOfDigit and BASE, so it must run after
 * the digit count is set and before get; the constructor taking numberOfDigit does not call it.
 * get gives each full block of BASE.length positions a shuffled copy of BASE and the leftover
 * positions distinct symbols, so no symbol repeats within a block.
 */
package com.syratro.util;

import java.security.SecureRandom;

public abstract class CardNumberGenerator {
    /**
     * Shared by every get call on this instance and seeded by SecureRandom itself.
     */
    protected SecureRandom sr;
    protected int numberOfDigit, quotient, remainder;
    /**
     * BASE is the alphabet, temp the shrinking pool of symbols not yet drawn, and added the
     * symbols for the leftover positions.
     */
    protected String[] BASE, temp, added;      // 난수발생용.
    protected String[][] base;                 // 난수발생용

    public CardNumberGenerator() throws Exception {
        // 시각 값으로 시드를 고정하지 않고 SecureRandom 자체 시드를 사용한다.
        sr = SecureRandom.getInstance("SHA1PRNG");
    }

    public CardNumberGenerator(int numberOfDigit) throws Exception {
        this();
        this.numberOfDigit = numberOfDigit;
    }

    public void setNumberOfDigit(int numberOfDigit) {
        this.numberOfDigit = numberOfDigit;
        init();
    }

    public String get() throws Exception {

        // (1) BASE의 문자를 중복 없이 무작위로 뽑아 base를 채우는 단계
        for (int i = 0; i < temp.length; i++) {
            temp[i] = BASE[i];
        }
        for (int i = 0; i < quotient; i++) {
            for (int j = 0; j < BASE.length; j++) {
                // Drawing without replacement: pick among the first BASE.length - j live entries,
                // then shift the tail left over the chosen slot.
                int index = sr.nextInt(BASE.length - j);
                base[i][j] = temp[index];

                for (int k = index; k < BASE.length - 1; k++) {
                    temp[k] = temp[k + 1];
                }
            }
            // (1-2) temp BASE로 복원
            for (int k = 0; k < BASE.length; k++) {
                temp[k] = BASE[k];
            }
        }

        // (2) 나머지 자릿수만큼 중복 없이 무작위로 뽑아 added를 채우는 단계
        for (int i = 0; i < added.length; i++) {
            // temp holds the whole of BASE here, because the group loop restores it and the copy
            // above covers a quotient of 0.
            int index = sr.nextInt(BASE.length - i);
            added[i] = temp[index];
            for (int j = index; j < BASE.length - 1; j++) {
                temp[j] = temp[j + 1];
            }
        }

        // (3) 뽑은 문자들을 결과의 무작위 위치에 배치하는 단계
        StringBuffer sb = new StringBuffer();
        String[] digits = new String[numberOfDigit];
        for (int i = 0; i < digits.length; i++) digits[i] = "";

        for (int i = 0; i < digits.length; i++) {
            int index = sr.nextInt(digits.length);
            // Position index always takes base[index / BASE.length][index % BASE.length]; with 12
            // digits and ten symbols, index 7 takes base[0][7], and index 11 gives j = 1 ≥
            // quotient 1, so it takes added[1].
            int j = index / BASE.length;
            int k = index % BASE.length;
            if (!digits[index].equals(""))  // 이미 해당 배열에 값이 저장되어 있다면
            {
                // A position that is already filled is drawn again by repeating this i.
                --i;             // 이를 skip한다.
            } else if (j >= quotient)
            {
                digits[index] = added[k];
            } else
            {
                digits[index] = base[j][k];
            }
        }
        for (int i = 0; i < digits.length; i++) {
            sb.append(digits[i]);
        }
        return sb.toString();
    }

    protected abstract void setBase();

    protected void init() {
        setBase();
        quotient = numberOfDigit / BASE.length;
        remainder = numberOfDigit % BASE.length;
        base = new String[quotient][BASE.length];
        added = new String[remainder];
        temp = new String[BASE.length];

        for (int i = 0; i < added.length; i++) {
            added[i] = "";
        }
        for (int i = 0; i < quotient; i++) {
            for (int j = 0; j < BASE.length; j++) {
                base[i][j] = "";
            }
        }
    }
}
