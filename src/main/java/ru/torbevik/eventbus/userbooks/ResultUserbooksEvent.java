/*
 * Field-less event whose toString returns its fixed class name.
 */
package ru.torbevik.eventbus.userbooks;

public class ResultUserbooksEvent {

    @Override
    public String toString(){
        return "ResultUserbooksEvent";
    }
}
