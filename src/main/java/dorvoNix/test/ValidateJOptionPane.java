package dorvoNix.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class ValidateJOptionPane {

  public static void main(String[] args) {

    String input = JOptionPane.showInputDialog("Enter String: ");
    // Cancel or closing the dialog gives null and ends the prompting.
    if (input == null)
      return;

    // Regex expression for number
    Pattern p = Pattern.compile("^\\d{1,4}$");
    Matcher m = p.matcher(input);

    // if string doesn't match regex then it is not a number
    if (!m.find()) {
      // not a number
      JOptionPane.showMessageDialog(null, "Please enter only number");
    } 

    // Calls itself to prompt again after every entry, valid or not.
    main(null);
  }

  
}
