/*
 * Validates form text such as an address, tax account, bank branch, phone and taxpayer id. Each
 * method returns an empty string when the value passes and a user-facing message when it fails.
 * Most methods trim first, so a null argument throws, and a blank value passes. validateMobile
 * does not trim, but it accepts input made only of whitespace.
 */
package app.util;

/**
 * 输入验证
 */
public class InputValidator {

    public static String validateAddress(String address)
    {
        String tempStr = address.trim();
        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            // Length counts UTF-16 chars, so 40 Chinese characters pass and 41 fail.
            if(tempStr.length()>40)
            {
                return "输入的开票地址超长，请重新输入！";
            }
        }
        return "";
    }

    public static String validateTaxAccount(String account)
    {
        String tempStr = account.trim();
        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            // After the trim, only digits may remain; inner spaces or dashes fail.
            if(!tempStr.matches("^[0-9]+$"))
            {
                return "输入的纳税人账户只能为数字，请重新输入！";
            }
        }
        return "";
    }

    public static String validateBankBranch(String bankBranch)
    {
        String tempStr = bankBranch.trim();
        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            if(tempStr.length()>37)
            {
                return "输入的银行开户行超长，请重新输入！";
            }
        }
        return "";
    }


    public static String validatePhone(String phone)
    {
        String tempStr = phone.trim();
        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            if(tempStr.length()>20)
            {
                return "输入的电话有误，请确认";
            }
        }
        return "";
    }



    public static String validateTaxpayerId(String taxpayerId) {

        String tempStr = taxpayerId.trim();

        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            // Accepts 15 to 20 characters inclusive: 14 fails and 15 passes.
            if(tempStr.length()>20||tempStr.length()<15)
            {
                return "输入的纳税人识别号的长度在15至20位之间，请确认！";
            }
        }

        if(ChineseTextUtils.isNotBlank(tempStr))
        {
            if(!tempStr.matches("^[A-Za-z0-9]+$"))
            {
                return "纳税人识别号只能输入数字或字母，请确认！";
            }
        }
        try {

            int id = Integer.valueOf(tempStr);
            if(id==0)
            {
                return "请输入正确的纳税人识别号！";
            }

        } catch (NumberFormatException e) {

        }

        return "";
    }

    public static String validateMobile(String phone) {

        // matches needs the whole string to fit: either whitespace only, empty included, or up to
        // 20 digits, plus signs and minus signs. "+86-138" passes; "138 0000" fails because of its
        // inner space.
        if (!phone.matches("\\s*$|^[0-9\\+\\-]{0,20}$")) {

            return "请输入正确的手机号";
        }
        return "";

    }
}
