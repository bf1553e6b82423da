/*
 * Holds one expense record as strings, as read from the expense table, with getters and setters
 * for each value.
 */
package com.elredex.gpsnavigationonroad.model;

public class ExpenseModel {
    /**
     * Database row ID kept as text; deleting from the list parses it back to an int.
     */
    private String _expense_id;
    private String _expense_category;
    /**
     * Text, not a number; the list shows it directly followed by the currency.
     */
    private String _expense_amount;
    private String _expense_comment;
    private String _expense_currency;
    /**
     * Date queries match this text exactly, so its format must equal the stored one.
     */
    private String _expense_date;

    /**
     * Constructor order is id, category, amount, comment, currency, date, unlike insertData's
     * category, currency, amount order.
     */
    public ExpenseModel(String expense_id,String expense_category, String expense_amount, String expense_comment,String expense_currency, String expense_date) {
        this._expense_id = expense_id;
        this._expense_category = expense_category;
        this._expense_amount = expense_amount;
        this._expense_comment = expense_comment;
        this._expense_currency = expense_currency;
        this._expense_date = expense_date;
    }

    public String get_expense_id() {
        return _expense_id;
    }

    public void set_expense_id(String _expense_id) {
        this._expense_id = _expense_id;
    }
    public String get_expense_category() {
        return _expense_category;
    }

    public void set_expense_category(String _expense_category) {
        this._expense_category = _expense_category;
    }

    public String get_expense_amount() {
        return _expense_amount;
    }

    public void set_expense_amount(String _expense_amount) {
        this._expense_amount = _expense_amount;
    }

    public String get_expense_comment() {
        return _expense_comment;
    }

    public void set_expense_comment(String _expense_comment) {
        this._expense_comment = _expense_comment;
    }
    public String get_expense_currency() {
        return _expense_currency;
    }

    public void set_expense_currency(String _expense_currency) {
        this._expense_currency = _expense_currency;
    }
    /**
     * Read back exactly as stored; no parsing is done here.
     */
    public String get_expense_date() {
        return _expense_date;
    }

    public void set_expense_date(String _expense_date) {
        this._expense_date = _expense_date;
    }
}
