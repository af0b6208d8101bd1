/*
 * Sample activity: onCreate sets the activity_main layout as its content, and main prints a
 * greeting.
 */
package com.example.app;

public class MainActivity {

    private String title = "Main";

    protected void onCreate() {
        setContentView(R.layout.activity_main);
        int count = 3;

    }

    public static void main(String[] args) {
        System.out.println("Hello");
    }
}
