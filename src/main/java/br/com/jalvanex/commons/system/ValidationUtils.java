package br.com.jalvanex.commons.system;

/**
 * Validation of Brazilian documents.
 */
public class ValidationUtils {

    /**
     * Checks a CPF by its two check digits. Dots and dashes are ignored; anything but 11 digits,
     * or 11 equal digits, is invalid.
     */
    public static boolean isCpfValid(String cpf) {
        if (cpf == null) {
            return false;
        }
        String digits = cpf.replaceAll("[.\\-\\s]", "");
        if (!digits.matches("\\d{11}") || digits.matches("(\\d)\\1{10}")) {
            return false;
        }
        return checkDigit(digits, 9) == digits.charAt(9) - '0'
                && checkDigit(digits, 10) == digits.charAt(10) - '0';
    }

    /**
     * The check digit over the first length digits, weighted from length + 1 down to 2.
     */
    private static int checkDigit(String digits, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += (digits.charAt(i) - '0') * (length + 1 - i);
        }
        int rest = (sum * 10) % 11;
        return rest == 10 ? 0 : rest;
    }
}
