package com.welrario.utilities;

public class Utilities {

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     * */
    public String milliSecondsToTimer(long milliseconds){
        // Hours are not wrapped at 24, so the result is hours:minutes:seconds with each part
        // padded to at least two digits. Example: 3723000 ms gives 01:02:03.
        String finalTimerString = "";
        String secondsString = "";
        String hoursString = "";
        String minutesString = "";
        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // The cast applies to the remainder within the hour, which is under 3600000 and fits an
        // int, before dividing by 60000.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours < 10){
            hoursString = "0"+hours + ":";
        }else{
            hoursString = ""+hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0"+seconds;
        }else{
            secondsString = ""+seconds;}
        if(minutes < 10){
            minutesString = "0"+minutes+":";
        }else{
            minutesString = ""+minutes+":";}
        finalTimerString = finalTimerString + hoursString + minutesString + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Function to convert milliseconds time (as double) to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    public String milliSecondsToTimerDouble(double milliseconds){
        String finalTimerString = "";
        String secondsString = "";
        String hoursString = "";
        String minutesString = "";
        // Convert total duration into time
        int hours = (int)( milliseconds / (1000*60*60));
        // Any fraction of a millisecond is dropped by the int cast before minutes and seconds are
        // taken. Example: 3723999.7 gives 01:02:03.
        int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
        int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours < 10){
            hoursString = "0"+hours + ":";
        }else{
            hoursString = ""+hours + ":";
        }
        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0"+seconds;
        }else{
            secondsString = ""+seconds;}
        if(minutes < 10){
            minutesString = "0"+minutes+":";
        }else{
            minutesString = ""+minutes+":";}
        finalTimerString = finalTimerString + hoursString + minutesString + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Function to get the minutes part (within the hour)
     * of a milliseconds time
     */
    public int milliSecondsToMinutes(long milliseconds){
        // Gives only the minutes within the hour, 0 to 59. Example: 3723000 ms gives 2.
        return  (int) ((milliseconds % (1000*60*60)) % (1000*60*60) / (1000*60));
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;

        // Both durations are cut to whole seconds first. Example: 1999 ms of 10000 ms becomes 1 s
        // of 10 s, which gives 10.
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to get Progress percentage for double durations
     * @param currentDuration
     * @param totalDuration
     * */
    public int getProgressPercentageDouble(double currentDuration, double totalDuration){
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     * */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        // The total is cut to whole seconds, so the result is always a multiple of 1000. Example:
        // progress 50 of 10999 ms uses 10 s, which gives 5000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }


    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in the unit of totalDuration
     * */
    public double progressToTimerJw(int progress, double totalDuration) {
        double currentDuration = 0;
        // There is no rounding to seconds, and the result keeps the unit of totalDuration.
        currentDuration = (((double)progress) / 100) * totalDuration;

        return currentDuration;
    }
}
