package com.syvero.hotel.business.order.model.request;

/**
 * The stay being booked (dates as yyyy-MM-dd, guest and unit counts), sent with the order form,
 * price calculation and create-order requests.
 */
public class BookingInfoParams {
    private String checkInDate;
    private String checkOutDate;
    private int peopleCount;
    private int bookingCount;

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }
}
