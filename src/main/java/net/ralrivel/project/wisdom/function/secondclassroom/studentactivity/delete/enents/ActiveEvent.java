package net.ralrivel.project.wisdom.function.secondclassroom.studentactivity.delete.enents;

/**
 * EventBus signal: scroll the activity arrangement list to its attachments. It carries no data.
 */
public class ActiveEvent {

    public ActiveEvent() {
    }
}
